/*
 * Status callback for a Facebook open request. An opened session is reported as success along with
 * the session, and CLOSED_LOGIN_FAILED is reported as an error. Other states are ignored. Both
 * handled cases first clear this callback from the request.
 */
package com.dordedor.login;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookLoginCallback implements Session.StatusCallback {
  final FacebookManager manager;
  final Session.OpenRequest loginRequest;
  final LoginCallback callback;
  FacebookLoginCallback(FacebookManager manager, Session.OpenRequest loginRequest, LoginCallback callback) {
    this.manager = manager;
    this.loginRequest = loginRequest;
    this.callback = callback;
  }

  @Override
  public void call(Session session, SessionState response, Exception exception) {
    if (response.isOpened()) {
      Log.e(FacebookManager.class.getSimpleName(), "[onComplete]");
      loginRequest.setCallback((Session.StatusCallback) null);
      callback.onResult(null, session);

    } else if (response == SessionState.CLOSED_LOGIN_FAILED) {
      Log.e(FacebookManager.class.getSimpleName(), "[onError] ", exception);
      loginRequest.setCallback((Session.StatusCallback) null);

      // A cancel is recognized by the exception message and reported as emptyResult rather than
      // UNKNOWN_ERROR.
      if ("User canceled login".equals(exception.getMessage())) {
        callback.onResult(manager.emptyResult, null);
      } else {
        callback.onResult(LoginResult.UNKNOWN_ERROR, null);
      }
    }
  }

}
