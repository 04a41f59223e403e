package com.dordedor.biscuit.controller.auth;

/**
 * Receives a Google token and starts the server login with it.
 */
class GoogleTokenCallback
  implements c.b.b_2
{
  final AuthPagerFragment fragment;
  
  GoogleTokenCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void a(Object value)
  {
    onGoogleToken((String)value);
  }
  
  public void onGoogleToken(String token)
  {
    this.fragment.loginWithGoogleToken(token);
  }
}
