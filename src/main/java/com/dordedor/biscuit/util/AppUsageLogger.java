/*
 * Keeps one UsageLogger for the app, wired to the shared BakeItActivityHelper, and moves uploads
 * off the calling thread. uploadSession queues an AppUsageLoggerTask, which calls back into
 * superUploadSession to run the inherited network upload.
 */
package com.dordedor.biscuit.util;

import android.content.Context;

public final class AppUsageLogger extends UsageLogger {

    private Context appContext;

    private static AppUsageLogger instance;

    private AppUsageLogger(Context context) {
        super();

        this.appContext = context;
    }

    /**
     * Order matters here: preferences must be set before loadSession reads the stored sessions,
     * and helper must be set before registerListeners subscribes to its subjects.
     */
    private void initLogger() {
        preferences = new BiscuitPreferences(appContext);
        context = appContext;
        helper = AppBakeItHelper.getInstance(appContext);

        loadSession();
        registerListeners();
    }

    public static AppUsageLogger getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier scope = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
            instance = new AppUsageLogger(context.getApplicationContext());
            instance.initLogger();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scope);
        }
        return instance;
    }

    // Runs the actual upload; called from the background task.
    void superUploadSession() {
        super.uploadSession();
    }

    @Override
    public void uploadSession() {
        // Queued with an empty id, zero delay and an empty serial; the task's execute calls
        // superUploadSession.
        org.androidannotations.api.BackgroundExecutor.execute(new AppUsageLoggerTask(this, "", 0, ""));
    }

}
