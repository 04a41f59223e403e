/*
 * Runs Facebook login on the SDK's active Session. login reuses an open session, or opens one for
 * read with the email permission and reports through FacebookLoginCallback. The hosting activity
 * must pass its results to onActivityResult so the session can finish the flow. logout closes the
 * active session and clears its token.
 */
package com.dordedor.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class FacebookManager {

  /**
   * Passed as the error on a user cancel, so callers can tell a cancel apart from real failures by
   * identity.
   */
  public static final LoginResult emptyResult = new LoginResult("", "");

  private Session ensureSession(Activity activity) {
    Session session = Session.getActiveSession();

    // A missing or closed session is replaced by a new active one built for this activity.
    if (session == null || session.getState().isClosed()) {
      session = new Session.Builder(activity).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
      Session.setActiveSession(session);
    }

    return session;
  }

  public void logout() {
    Session session = Session.getActiveSession();
    if (session != null) {
      session.closeAndClearTokenInformation();
    }
  }

  public void login(Activity activity, LoginCallback callback) {
    Session session = ensureSession(activity);

    if (session.isOpened()) {
      callback.onResult(null, session);
    } else {
      Session.OpenRequest loginRequest = new Session.OpenRequest(activity);
      List permissions = new ArrayList();
      permissions.add("email");
      loginRequest.setPermissions(permissions);
      loginRequest.setCallback(new FacebookLoginCallback(this, loginRequest, callback));
      session.openForRead(loginRequest);
    }
  }

  public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    Session session = Session.getActiveSession();
    if (session != null) {
      return session.onActivityResult(activity, requestCode, resultCode, data);
    }
    return false;
  }
}
