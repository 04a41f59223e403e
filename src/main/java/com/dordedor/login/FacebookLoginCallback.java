package com.dordedor.login;

import android.util.Log;

import com.facebook.bb;
import com.facebook.bn;
import com.facebook.bp;
import com.facebook.bu;

/**
 * Turns session updates into a single LoginCallback result.
 */
class FacebookLoginCallback implements bp {
  final FacebookManager manager;
  final bn loginRequest;
  final LoginCallback callback;
  FacebookLoginCallback(FacebookManager manager, bn loginRequest, LoginCallback callback) {
    this.manager = manager;
    this.loginRequest = loginRequest;
    this.callback = callback;
  }

  @Override
  public void a(bb session, bu response, Exception exception) {
    if (response.a()) {
      Log.e(FacebookManager.class.getSimpleName(), "[onComplete]");
      // The request's callback is cleared so later updates are not delivered.
      loginRequest.b((bp) null);
      callback.onResult(null, session);

    } else if (response == bu.CLOSED_LOGIN_FAILED) {
      Log.e(FacebookManager.class.getSimpleName(), "[onError] ", exception);
      loginRequest.b((bp) null);

      // Cancellation is recognised only by this exact message and reported as emptyResult.
      if ("User canceled login".equals(exception.getMessage())) {
        callback.onResult(manager.emptyResult, null);
      } else {
        // Any other failure becomes UNKNOWN_ERROR; other responses are ignored.
        callback.onResult(LoginResult.UNKNOWN_ERROR, null);
      }
    }
  }

}
