/*
 * Keeps one SpeechFetcher for the whole process. It is created on the first getInstance call with
 * the application context and reused after that, so the context passed in matters only on that
 * first call.
 */
package com.dordedor.biscuit.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedSpeechFetcher extends SpeechFetcher {

  private static SharedSpeechFetcher instance;
  private Context appContext;

  public static SharedSpeechFetcher getInstance(Context context) {
    if (instance == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
      instance = new SharedSpeechFetcher(context.getApplicationContext());
      instance.initContext();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private SharedSpeechFetcher(Context context) {
    super();
    this.appContext = context;
  }

  private void initContext() {
    this.context = appContext;
  }
}
