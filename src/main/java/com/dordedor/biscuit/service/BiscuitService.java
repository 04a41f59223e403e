/*
 * Turns copied clipboard text into flashcards while it runs. onStartCommand starts a
 * ClipboardWatcher thread that posts each new text to the handler, which calls showCard to add the
 * word to the current box, show it as a toast, speak it and log it. The lock and stopped flag are
 * shared with that thread so onDestroy can stop and wake it. A subclass fills the dependency
 * fields before onCreate.
 */
package com.dordedor.biscuit.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.NotificationFactory;
import com.dordedor.biscuit.util.UsageLogger;
import com.dordedor.biscuit.util.VoicePlayer;

public class BiscuitService extends Service {
    /**
     * Monitor the watcher thread waits on between clipboard polls.
     */
    final Object lock = new Object();
    final Handler handler = new ServiceHandler(this);
    private final BroadcastReceiver quitReceiver = new QuitReceiver(this);

    private boolean clipboardActive;
    private ClipboardWatcher clipboardWatcher;

    BiscuitPreferences userPreferences;
    BoxManager deckStore;
    VoicePlayer voicePlayer;
    UsageLogger usageLogger;
    NotificationManager notificationManager;
    NotificationFactory notificationFactory;
    ToastPresenter toastPresenter;
    boolean stopped;

    private BiscuitApplication application;

    /**
     * Nothing is shown or logged when addWordToCurrent returns null. clipboardActive makes only
     * the first card after each start command count as a play use.
     */
    void showCard(String word) {
        Cookie card = deckStore.addWordToCurrent(word);
        if (card != null) {
            toastPresenter.showCard(card);
            voicePlayer.playVoice(card.getWord());
            if (clipboardActive) {
                this.usageLogger.countPlayUsed();
                clipboardActive = false;
            }
            usageLogger.addWordPlayed(card.getWord());
        }
    }

    private void showNotification() {
        Notification notification = notificationFactory.buildStartNotification();
        // On Jelly Bean and later the notification is made ongoing and gets the custom layout with
        // its quit button. It always uses id 0, which onDestroy and cancelNotification remove.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.contentView = createRemoteViews();
        }

        notificationManager.notify(0, notification);

        if (userPreferences.getBakeItHideNoti().get())
            cancelNotification();
    }

    private RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.bakeit_notification);
        // Tapping the button broadcasts quitBakeIt, which quitReceiver, registered in
        // onStartCommand, turns into stopSelf.
        PendingIntent quitActionIntent = PendingIntent.getBroadcast(this, 0, new Intent("quitBakeIt"), 0);
        remoteViews.setOnClickPendingIntent(R.id.quit_bakeit, quitActionIntent);
        return remoteViews;
    }

    void cancelNotification() {
        notificationManager.cancel(0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(quitReceiver);
        handler.removeCallbacksAndMessages(null);
        toastPresenter.hide();
        notificationManager.cancel(0);
        stopped = true;
        // Wakes the watcher from its one-second wait so it sees stopped and leaves its loop
        // without waiting out the second.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        stopped = false;
        clipboardActive = true;

        application = ((BiscuitApplication) getApplicationContext());

        // A repeated start command keeps the one watcher already running.
        if (clipboardWatcher == null) {
            clipboardWatcher = new ClipboardWatcher(this);
            clipboardWatcher.start();
        }

        // All of this app's notifications are cleared before the start notification is posted
        // again.
        notificationManager.cancelAll();
        showNotification();

        registerReceiver(quitReceiver, new IntentFilter("quitBakeIt"));

        if (!toastPresenter.isShowing())
            toastPresenter.addToastView();

        deckStore.resetPending();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
