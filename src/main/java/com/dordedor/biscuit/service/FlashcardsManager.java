/*
 * Shows flashcard words on a schedule. scheduleNextAlarm finds the next slot within the user's
 * notification hours, picks a random card and sets an alarm whose broadcast carries that card to
 * the alarm receiver. The receiver calls showWord, which shows a toast or lock-screen view, wakes
 * the screen, speaks the word and posts notification 3, and then schedules again.
 */
package com.dordedor.biscuit.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.util.BakeItActivityHelper;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.NotificationFactory;
import com.dordedor.biscuit.util.VoicePlayer;

import java.util.Calendar;

public class FlashcardsManager {

    Context context;
    PowerManager powerManager;
    BoxManager deckStore;
    VoicePlayer voicePlayer;
    BiscuitPreferences userPreferences;
    AlarmManager alarmManager;
    NotificationManager notificationManager;
    NotificationFactory notificationFactory;
    BakeItActivityHelper bakeItHelper;
    ToastPresenter toastPresenter;

    /**
     * Handler() binds to the looper of the thread that creates the manager, so the manager must be
     * built on a thread that has a looper.
     */
    private final Handler handler = new Handler();

    @SuppressLint("Wakelock")
    final void showWord(String word, String meaning) {
        toastPresenter.showWhenAppropriate(word, meaning);
        // Half a second after the word is shown, WakeLockTask turns the screen on for five
        // seconds.
        handler.postDelayed(new WakeLockTask(this), 500L);
        voicePlayer.playVoice(word);
        showNotification(word, meaning);
    }

    private void showNotification(String word, String meaning) {
        Notification notification = notificationFactory.buildNotification(word, meaning);
        notificationManager.notify(3, notification);
    }

    /**
     * Returns -1 when notifications are off. Otherwise the window is split into count slots: start
     * 9, end 21, count 4 gives 10,800,000 ms steps at 9:00, 12:00, 15:00 and 18:00. At 13:00 the
     * result is 15:00; at 19:00 it is 9:00 the next day.
     */
    private long nextAlarmTime() {
        if (!userPreferences.getNotification().get())
            return -1;
        Integer startHour = Integer.valueOf(userPreferences.getNotificationStartHour().get());
        Integer endHour = Integer.valueOf(userPreferences.getNotificationEndHour().get());
        // An end hour that is not after the start spans midnight: start 22, end 6 becomes 22 to
        // 30, an eight-hour window.
        if (endHour <= startHour)
            endHour += 24;
        Integer count = Integer.valueOf(userPreferences.getNotificationCount().get());
        double interval = 1.0D * (endHour - startHour) * 60D * 60D * 1000D;
        interval /= count;

        interval = Math.ceil(interval);

        // Now is taken 30 seconds ahead, so a slot less than 30 seconds away is skipped.
        long now = Calendar.getInstance().getTimeInMillis() + 30L * 1000L;

        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, startHour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Before today's start hour the slots are counted from yesterday's start, whose window
        // may run past midnight into today.
        if (now < next.getTimeInMillis())
            next.add(Calendar.DAY_OF_MONTH, -1);

        long nextTimeMs = next.getTimeInMillis();

        for (int i = 0; i < count; i++) {
            if (now < nextTimeMs)
                return nextTimeMs;
            nextTimeMs += interval;
        }

        // If every slot from that start has passed, the next alarm is the start hour a day later.
        return next.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
    }

    void registerListeners() {
        bakeItHelper.disconnectSubject.subscribe(new ScheduleCallback(this));
        bakeItHelper.syncSubject.subscribe(new CancelCallback(this));
    }

    public void scheduleNextAlarm() {
        long nextAlarmTime = nextAlarmTime();

        if (nextAlarmTime < 0)
            return;

        // No alarm is set when there is no current box or no card to pick. randomItem honours the
        // marked-only preference.
        ItemList itemList = deckStore.getCurrentBox();
        if (itemList == null)
            return;

        Cookie item = itemList.randomItem(userPreferences.getNotificationMarkedOnly().get());
        if (item == null)
            return;

        Intent serviceIntent = new Intent("com.dordedor.biscuit.service.FlashcardsManager.SHOW_NOTIFICATION",
                null, context, FlashcardsManager$AlarmReceiver.class);
        serviceIntent.putExtra("word", item.getWord());
        serviceIntent.putExtra("meaning", Cookie.meaningText(context, item.getMeaning()));
        // The word is chosen now and carried in the extras. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, and setting it again replaces the earlier
        // alarm, so only one word alarm is pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pendingIntent);
    }

    public void cancelAlarm() {
        // Intent matching ignores extras, so this action and receiver match the alarm set in
        // scheduleNextAlarm whatever word it carries.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.dordedor.biscuit.service.FlashcardsManager.SHOW_NOTIFICATION", null,
                        context, FlashcardsManager$AlarmReceiver.class), 0);
        alarmManager.cancel(pendingIntent);
    }
}
