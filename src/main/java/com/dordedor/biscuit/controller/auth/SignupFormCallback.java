/*
 * Bridges the sign-up fragment's presenter stream to AuthPagerFragment.signUp; each emission must
 * be a SignupForm, or the cast in call throws.
 */
package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

class SignupFormCallback
  implements Action1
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
  public void call(Object value)
  {
    onSignupForm((SignupForm)value);
  }
}
