/*
 * Lazily created, process-wide FlashcardsManager that wires its inherited fields to system
 * services and app singletons. getInstance builds it once from the application context, so an
 * Activity passed in is not retained. init fills every dependency, then subscribes to the bake-it
 * helper's subjects, which schedule or cancel the word alarm.
 */
package com.dordedor.biscuit.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.util.AppBakeItHelper;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.DefaultNotificationFactory;
import com.dordedor.biscuit.util.SharedVoicePlayer;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppFlashcardsManager
        extends FlashcardsManager {

    private static AppFlashcardsManager instance;
    private Context applicationContext;

    private AppFlashcardsManager(Context context) {
        applicationContext = context;
    }

    public static AppFlashcardsManager getInstance(Context context) {
        if (instance == null) {
            // The current OnViewChangedNotifier is cleared while the instance is built, so nothing
            // created inside attaches to it; the previous one is put back afterwards.
            OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new AppFlashcardsManager(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousHelper);
        }
        return instance;
    }

    private void init() {
        userPreferences = new BiscuitPreferences(applicationContext);
        notificationManager = (NotificationManager) applicationContext.getSystemService(
                "notification");
        powerManager = (PowerManager) applicationContext.getSystemService(
                "power");
        alarmManager = (AlarmManager) applicationContext.getSystemService(
                "alarm");
        context = applicationContext;
        toastPresenter = KeyguardToastPresenter.getInstance(applicationContext);
        deckStore = BoxManagerInstance.getInstance(applicationContext);
        voicePlayer = SharedVoicePlayer.getInstance(applicationContext);
        bakeItHelper = AppBakeItHelper.getInstance(applicationContext);
        notificationFactory = DefaultNotificationFactory.create(applicationContext);
        // Must run last: the subscriptions read bakeItHelper, and their callbacks use context,
        // alarmManager and the other fields set above.
        registerListeners();
    }


}
