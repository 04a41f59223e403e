package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

/**
 * Starts the Facebook login when the Facebook button is tapped.
 */
class FacebookLoginStartCallback
  implements Action1
{
  final AuthPagerFragment fragment;
  
  FacebookLoginStartCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * The emitted value is ignored; every event starts a new Facebook login.
   */
  @Override
  public void call(Object value)
  {
    this.fragment.startFacebookLogin();
  }
}
