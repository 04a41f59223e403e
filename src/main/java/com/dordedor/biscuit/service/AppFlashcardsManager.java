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

/**
 * Process-wide flashcards manager bound to the application context.
 */
public final class AppFlashcardsManager
        extends FlashcardsManager {

    private static AppFlashcardsManager instance;
    private Context context5;

    private AppFlashcardsManager(Context context) {
        context5 = context;
    }

    public static AppFlashcardsManager getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new AppFlashcardsManager(context.getApplicationContext());
            // init wires every dependency and the listeners before the instance is returned.
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousHelper);
        }
        return instance;
    }

    private void init() {
        userPreferences = new BiscuitPreferences(context5);
        notificationManager = (NotificationManager) context5.getSystemService(
                "notification");
        powerManager = (PowerManager) context5.getSystemService(
                "power");
        alarmManager = (AlarmManager) context5.getSystemService(
                "alarm");
        context = context5;
        toastPresenter = KeyguardToastPresenter.getInstance(context5);
        deckStore = BoxManagerInstance.getInstance(context5);
        historyStore = SharedVoicePlayer.getInstance(context5);
        settings = AppBakeItHelper.getInstance(context5);
        notificationFactory = DefaultNotificationFactory.create(context5);
        // Called last, since the callbacks use the fields set above.
        registerListeners();
    }


}
