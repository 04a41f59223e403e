package com.dordedor.biscuit.controller.auth;

/**
 * Passes a validated sign-up form on to the fragment's signUp.
 */
class SignupFormCallback
  implements c.b.b_2
{
  final AuthPagerFragment fragment;
  
  SignupFormCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onSignupForm(SignupForm form)
  {
    this.fragment.signUp(form);
  }
  
  @Override
  public void a(Object value)
  {
    onSignupForm((SignupForm)value);
  }
}
