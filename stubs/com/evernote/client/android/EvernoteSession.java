package com.evernote.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for the Evernote Android SDK 1.x EvernoteSession (an OAuth sign-in service, not
 * rebuilt): authenticate opens EvernoteOAuthActivity, which links at once; the token is kept in
 * the SDK's own preferences file, and the note store is LocalNoteStore.
 */
public class EvernoteSession {
  public static final int REQUEST_CODE_OAUTH = 14390;

  public enum EvernoteService { SANDBOX, PRODUCTION }

  private static EvernoteSession instance;
  private final SharedPreferences prefs;

  private EvernoteSession(Context context) {
    prefs = context.getApplicationContext().getSharedPreferences("evernote.preferences", Context.MODE_PRIVATE);
  }

  /**
   * The key, secret and service are ignored here, though the SDK signs in with them.
   */
  public static EvernoteSession getInstance(Context context, String consumerKey, String consumerSecret,
      EvernoteService service) {
    if (instance == null) {
      instance = new EvernoteSession(context);
    }
    return instance;
  }

  static EvernoteSession getOpenSession() {
    return instance;
  }

  /** Starts the OAuth screen; the caller's onActivityResult gets REQUEST_CODE_OAUTH. */
  public void authenticate(Context context) {
    ((Activity) context).startActivityForResult(new Intent(context, EvernoteOAuthActivity.class), REQUEST_CODE_OAUTH);
  }

  void persistAuthenticationToken(String token) {
    prefs.edit().putString("evernote.mAuthToken", token).commit();
  }

  public String getAuthToken() {
    return prefs.getString("evernote.mAuthToken", null);
  }

  public boolean isLoggedIn() {
    return getAuthToken() != null;
  }

  public void logOut(Context context) throws InvalidAuthenticationException {
    if (!isLoggedIn()) {
      throw new InvalidAuthenticationException("Must not call when already logged out");
    }
    prefs.edit().remove("evernote.mAuthToken").commit();
  }

  public ClientFactory getClientFactory() {
    return new ClientFactory(this);
  }
}
