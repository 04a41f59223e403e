/*
 * Tracks the foreground activity for the app. When the first activity attaches, it stops the
 * background service and signals syncSubject. When the last one detaches, it may restart the
 * service, signals disconnectSubject and syncs boxes.
 */
package com.dordedor.biscuit.util;

import android.app.Activity;
import android.content.Context;

import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.service.BakeItService_;
import com.dordedor.login.LoginCallback;

public class BakeItActivityHelper {
    Context context;
    BiscuitPreferences preferences;

    public rx.subjects.PublishSubject syncSubject = rx.subjects.PublishSubject.create();
    public rx.subjects.PublishSubject disconnectSubject = rx.subjects.PublishSubject.create();

    private Activity attachedActivity;

    void attachActivity(Activity activity) {
        if (attachedActivity == null) {
            // Runs only when no activity was attached, so if a new activity starts before the old
            // one stops, nothing is stopped or signalled.
            releaseResources();
        }
        this.attachedActivity = activity;
    }

    private void releaseResources() {
        stopBakeItService();
        syncSubject.onNext(null);
    }

    private void stopBakeItService() {
        BakeItService_.launcherFor(context).stop();
    }

    final void detachActivity(Activity activity) {
        // A stop from an older activity after a newer one has attached fails this check and is
        // ignored.
        if (attachedActivity == activity) {
            attachedActivity = null;
            tearDown();
        }
    }

    private void tearDown() {
        startBakeItIfNeeded();

        disconnectSubject.onNext(null);
        ContextCache.getInstance(context).syncBoxes((LoginCallback) null);
    }

    private void startBakeItIfNeeded() {
        ContextCache account = ContextCache.getInstance(context);
        if ((account.isSignedIn() || account.isBoxSynced()) && preferences.getWatchInBG().get()) {
            BakeItService_.launcherFor(context).start();
        }
    }

}
