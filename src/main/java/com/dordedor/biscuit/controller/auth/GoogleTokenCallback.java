/*
 * Turns each token emitted by the Google login session into a loginWithGoogleToken call.
 */
package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

class GoogleTokenCallback
  implements Action1
{
  final AuthPagerFragment fragment;
  
  GoogleTokenCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void call(Object value)
  {
    // An emission that is not a String fails this cast with ClassCastException.
    onGoogleToken((String)value);
  }
  
  public void onGoogleToken(String token)
  {
    this.fragment.loginWithGoogleToken(token);
  }
}
