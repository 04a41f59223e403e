package com.dordedor.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.bb;
import com.facebook.bm;
import com.facebook.bn;

import java.util.ArrayList;
import java.util.List;

public class FacebookManager {

  /**
   * Returned as the error to signal a login the user cancelled.
   */
  public static final LoginResult emptyResult = new LoginResult("", "");

  private bb ensureSession(Activity activity) {
    bb session = bb.i();

    // A new session is built when none exists or when this state check holds, and it becomes the
    // active one.
    if (session == null || session.b().b()) {
      session = new bm(activity).a("YOUR_FACEBOOK_APP_ID").a();
      bb.a(session);
    }

    return session;
  }

  public void logout() {
    bb session = bb.i();
    if (session != null) {
      session.h();
    }
  }

  public void login(Activity activity, LoginCallback callback) {
    bb session = ensureSession(activity);

    // The callback fires at once with a null error; otherwise a login asking only for email is
    // started.
    if (session.a()) {
      callback.onResult(null, session);
    } else {
      bn loginRequest = new bn(activity);
      List permissions = new ArrayList();
      permissions.add("email");
      loginRequest.b(permissions);
      loginRequest.b(new FacebookLoginCallback(this, loginRequest, callback));
      session.a(loginRequest);
    }
  }

  /**
   * Returns false when there is no active session to take the result.
   */
  public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    bb session = bb.i();
    if (session != null) {
      return session.a(activity, requestCode, resultCode, data);
    }
    return false;
  }
}
