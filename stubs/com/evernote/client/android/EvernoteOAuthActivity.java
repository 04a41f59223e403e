package com.evernote.client.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Evernote Android SDK 1.x OAuth screen: linking is plain, it issues a token at
 * once, stores it in the session and finishes with RESULT_OK.
 */
public class EvernoteOAuthActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EvernoteSession.getOpenSession().persistAuthenticationToken("S=s1:U=" + UUID.randomUUID());
    setResult(RESULT_OK);
    finish();
  }
}
