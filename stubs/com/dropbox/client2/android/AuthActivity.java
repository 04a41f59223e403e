package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Dropbox Android SDK 1.x AuthActivity: linking is plain, it leaves a new token
 * in {@link #result} and finishes.
 */
public class AuthActivity extends Activity {
  public static final String EXTRA_ACCESS_TOKEN = "ACCESS_TOKEN";
  public static final String EXTRA_ACCESS_SECRET = "ACCESS_SECRET";
  public static final String EXTRA_UID = "UID";

  public static Intent result;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    result = new Intent()
        .putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString())
        .putExtra(EXTRA_ACCESS_SECRET, UUID.randomUUID().toString())
        .putExtra(EXTRA_UID, "1");
    finish();
  }
}
