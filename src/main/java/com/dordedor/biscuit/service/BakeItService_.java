/*
 * Concrete bake-it service. onCreate fills BiscuitService's dependency fields before the base
 * onCreate runs. Cancelling the notification is deferred by 100 ms through a main-looper handler
 * and DelayedStopTask, which calls back into the inherited cancel.
 */
package com.dordedor.biscuit.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.util.AppUsageLogger;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.DefaultNotificationFactory;
import com.dordedor.biscuit.util.SharedVoicePlayer;

public final class BakeItService_
    extends BiscuitService
{

    private Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Callers start or stop this service through the returned launcher, which targets this class.
     */
    public static ServiceLauncher launcherFor(Context context) {
        return new ServiceLauncher(context);
    }

    private void __showNotification() {
        userPreferences = new BiscuitPreferences(this);
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        toastPresenter = KeyguardToastPresenter.getInstance(this);
        voicePlayer = SharedVoicePlayer.getInstance(this);
        usageLogger = AppUsageLogger.getInstance(this);
        notificationFactory = DefaultNotificationFactory.create(this);
        deckStore = BoxManagerInstance.getInstance(this);
    }

    @Override
    public void cancelNotification() {
        // When the hide preference is on, the notification posted in showNotification is removed
        // 100 ms later rather than within the same call.
        delayHandler.postDelayed(new DelayedStopTask(this), 100L);
    }

    // Runs the inherited cancellation; called by the delayed task.
    void superCancelNotification() {
        super.cancelNotification();
    }

    @Override
    public void onCreate() {
        __showNotification();
        super.onCreate();
    }

}
