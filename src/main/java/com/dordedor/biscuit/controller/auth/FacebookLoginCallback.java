/*
 * Receives the outcome of the Facebook login started by startFacebookLogin and, on success, sends
 * the session's access token to loginWithFacebookToken for the account login.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;
import com.dordedor.login.FacebookManager;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.facebook.Session;

class FacebookLoginCallback
  implements LoginCallback<Session>
{
  final AuthPagerFragment fragment;
  
  FacebookLoginCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResult(LoginResult error, Session session)
  {
    if (error != null)
    {
      // Compared by identity: a result that is exactly FacebookManager.emptyResult passes
      // silently, while any other error shows the login-failed warning.
      if (error != FacebookManager.emptyResult) {
        DialogHelper.showMessageRes(this.fragment.getActivity(), R.string.auth_main_facebook_warning_login_failed);
      }
    }
    else {
      this.fragment.loginWithFacebookToken(session.getAccessToken());
    }
  }
}
