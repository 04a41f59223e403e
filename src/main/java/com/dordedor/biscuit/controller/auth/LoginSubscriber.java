package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

/**
 * Passes a login form from the login step on to the fragment's loginWithEmail.
 */
class LoginSubscriber
  implements Action1
{
  final AuthPagerFragment fragment;
  
  LoginSubscriber(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void call(Object value)
  {
    // Every value on this stream must be a LoginForm, or the cast throws.
    this.fragment.loginWithEmail((LoginForm)value);
  }
}
