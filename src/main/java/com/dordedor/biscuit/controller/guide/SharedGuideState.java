/*
 * Keeps one process-wide GuideState, built on the first request from the application context, so
 * every caller runs its checks against the same preferences object.
 */
package com.dordedor.biscuit.controller.guide;

import android.content.Context;

import com.dordedor.biscuit.util.BiscuitPreferences;

public final class SharedGuideState extends GuideState {

  private Context context;

  private SharedGuideState(Context context) {
    this.context = context;
  }

  private static SharedGuideState instance;

  public static SharedGuideState getInstance(Context context) {
    if (instance == null) {
      // no view notifier is active while the singleton is built
      org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      // The application context is kept rather than the caller's, so the singleton holds no
      // reference to an activity.
      instance = new SharedGuideState(context.getApplicationContext());
      // Runs before instance is returned, so GuideState's checks already have preferences on the
      // first call.
      instance.initPreferences();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
    return instance;
  }

  private void initPreferences() {
    preferences = new BiscuitPreferences(context);
  }
}
