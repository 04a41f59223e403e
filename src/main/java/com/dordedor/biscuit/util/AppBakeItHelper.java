/*
 * Lazily builds the single BakeItActivityHelper for the app and fills the preferences and context
 * fields that its attach and detach logic reads.
 */
package com.dordedor.biscuit.util;

import android.content.Context;

public final class AppBakeItHelper extends BakeItActivityHelper {

    private static AppBakeItHelper instance;
    private Context appContext;

    private AppBakeItHelper(Context context) {
        super();

        appContext = context;
    }

    public static AppBakeItHelper getInstance(Context context) {
        if (instance == null) {
            // replaceNotifier returns the notifier it displaced, and that notifier is put back
            // once setup ends.
            org.androidannotations.api.view.OnViewChangedNotifier scope = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
            // Holding the application context keeps the singleton from retaining an activity.
            instance = new AppBakeItHelper(context.getApplicationContext());
            instance.initHelper();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scope);
        }
        return instance;
    }

    private void initHelper() {
        preferences = new BiscuitPreferences(appContext);
        context = appContext;
    }
}
