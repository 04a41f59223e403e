/*
 * Lazily created single FacebookManager that holds the application context. The AndroidAnnotations
 * notifier is set to null while it is built and restored afterwards, so nothing created here
 * registers view listeners.
 */
package com.dordedor.login;

import android.content.Context;

public final class SharedFacebookManager extends FacebookManager {

  private Context appContext;
  private static SharedFacebookManager instance;

  private SharedFacebookManager(Context context) {
    this.appContext = context;
  }

  public static SharedFacebookManager getInstance(Context context) {
    if (instance == null) {
      org.androidannotations.api.view.OnViewChangedNotifier previousValue = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
      // Storing the application context, not the caller's, keeps the singleton from holding an
      // activity.
      instance = new SharedFacebookManager(context.getApplicationContext());
      instance.init();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousValue);
    }
    return instance;
  }

  private void init() {}
}
