package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/**
 * Stand-in for the Dropbox Android SDK 1.x AndroidAuthSession: startAuthentication opens
 * AuthActivity, and the caller finishes the link in its next onResume.
 */
public class AndroidAuthSession extends Session {
  public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
    super(appKeyPair, type, null);
  }

  public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type, AccessTokenPair accessTokenPair) {
    super(appKeyPair, type, accessTokenPair);
  }

  public void startAuthentication(Context context) {
    AuthActivity.result = null;
    Intent intent = new Intent(context, AuthActivity.class);
    if (!(context instanceof android.app.Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public boolean authenticationSuccessful() {
    return AuthActivity.result != null && AuthActivity.result.hasExtra(AuthActivity.EXTRA_ACCESS_TOKEN);
  }

  /** Takes the token AuthActivity left and returns the user id. */
  public String finishAuthentication() throws IllegalStateException {
    if (!authenticationSuccessful()) {
      throw new IllegalStateException();
    }
    Intent result = AuthActivity.result;
    AuthActivity.result = null;
    setAccessTokenPair(new AccessTokenPair(result.getStringExtra(AuthActivity.EXTRA_ACCESS_TOKEN),
        result.getStringExtra(AuthActivity.EXTRA_ACCESS_SECRET)));
    return result.getStringExtra(AuthActivity.EXTRA_UID);
  }
}
