/*
 * Drives the app's background work under Robolectric: the application start, and the main screen
 * going to the background and back. It also covers the clipboard service with its ongoing
 * notification and quit button, the toast and voice for a copied word, the flashcard alarm and its
 * time slots, and the boot broadcast. Each test resets shared state and starts the app by calling
 * the application's onCreate. The service controller is kept in a field so tearDown can destroy it
 * and end the watcher thread. Main-thread work runs by idling the main looper, while the watcher
 * thread runs on its own, so the clipboard test waits in real time.
 */
package com.dordedor.biscuit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AsyncCookieDatabase;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.biscuit.view.toast.BiscuitToastOnLock;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

/**
 * The background jobs as the app starts them: the clipboard service when the app goes to the
 * background, the copied-word toast, the flashcard alarm and the boot receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private BiscuitPreferences preferences;
    /**
     * Set by runService and cleared when a test destroys the service itself, so tearDown never
     * destroys it twice.
     */
    private ServiceController<BakeItService_> service;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        preferences = new BiscuitPreferences(app);
    }

    /** The app start, as the application class runs it. */
    private void startApp() throws Exception {
        ((BiscuitApplication) app).onCreate();
        AppTestSupport.idle();
    }

    @After
    public void tearDown() {
        // The watcher thread ends only when the service is destroyed.
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Checks that the recorded start targets the service, then creates it and delivers one start
     * command with flags 0 and start id 1.
     */
    private ServiceController<BakeItService_> runService(Intent started) {
        assertEquals(BakeItService_.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(BakeItService_.class, started).create().startCommand(0, 1);
        return service;
    }

    /**
     * The holder array hands the controller back so the caller can pause, stop and restart the
     * screen; the dictionary-selected flag is set before the activity is built, so its setup
     * already reads it.
     */
    private MainActivity_ openMain(ActivityController<MainActivity_>[] holder) throws Exception {
        preferences.getDictionarySelected().put(true);
        holder[0] = Robolectric.buildActivity(MainActivity_.class).setup();
        AppTestSupport.idle();
        return holder[0].get();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Reads a text view of the single toast view the presenter keeps, after checking that the view
     * has a parent, that is, that it is on screen.
     */
    private String toastText(int id) {
        View toast = KeyguardToastPresenter.getInstance(app).toastView;
        assertNotNull("the toast is on screen", toast.getParent());
        return ((TextView) toast.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leavingTheAppStartsTheServiceReturningOrItsQuitButtonStopsIt() throws Exception {
        startApp();
        ContextCache.getInstance(app).clearSession();
        ActivityController<MainActivity_>[] main = new ActivityController[1];
        openMain(main);
        // Drops any stop recorded while the screen opened, so the stop checked after returning is
        // the one the resume causes.
        shadowApp.getNextStoppedService();
        // While the main screen is in front, no service is started.
        assertNull(shadowApp.getNextStartedService());

        main[0].pause().stop();
        // Stopping the screen starts the service, which posts an ongoing notification with id 0.
        runService(shadowApp.getNextStartedService());
        Notification ongoing = shadowOf(notifications()).getNotification(0);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        main[0].restart().resume();
        assertEquals(BakeItService_.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // Robolectric only records the stop request, so the controller destroys the service here
        // and the field is cleared.
        service.destroy();
        service = null;

        main[0].pause().stop();
        runService(shadowApp.getNextStartedService());
        ongoing = shadowOf(notifications()).getNotification(0);
        // The notification's remote views are inflated into a throwaway parent so the quit button
        // can be clicked like a real one; idling the main looper then runs what the click posts,
        // and the service ends by stopping itself.
        View shown = ongoing.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(R.id.quit_bakeit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aCopiedWordIsAddedWithItsMeaningShownAndVoicedOnce() throws Exception {
        // External storage is reported mounted and an empty voice pack file is created, so the
        // player goes looking for a clip; the cached file for went is written beforehand and must
        // be the one played.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final List<DataSource> played = new ArrayList<>();
        // Every data source handed to a media player is recorded, which is how plays are counted
        // in this test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        new File(app.getExternalFilesDir(null), "voice.zip").createNewFile();
        File voice = VoicePlayer.getVoiceFile(app, "went");
        Files.write(voice.toPath(), "went".getBytes("UTF-8"));
        preferences.getDictionary().put("5");
        startApp();
        ContextCache.getInstance(app).clearSession();
        AppTestSupport.idle();
        runService(new Intent(app, BakeItService_.class)).startCommand(0, 2);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "went"));
        waitFor(played, 1);
        ItemList list = BoxManagerInstance.getInstance(app).getCurrentBox();
        // One copy adds one word, with its meaning from the selected dictionary.
        assertEquals(1, list.size());
        assertEquals("v\u2402aller", list.findItem("went").getMeaning());
        assertEquals("went", toastText(R.id.dialog_word));
        assertEquals("aller", toastText(R.id.dialog_meaning));
        // Half a second lets the meaning panel slide in before its position is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        View toast = KeyguardToastPresenter.getInstance(app).toastView, panel = toast.findViewById(R.id.dialog_layout);
        assertTrue("the slid-in meaning lies inside the window", panel.getY() + toast.findViewById(R.id.dialog_meaning).getBottom() <= toast.getHeight());
        assertEquals(DataSource.toDataSource(voice.getAbsolutePath()), played.get(0));

        // The same word copied again is shown and voiced again, but not added a second time.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "went"));
        waitFor(played, 2);
        assertEquals(1, list.size());
        // A second start command leaves one watcher, so nothing more is shown a poll later.
        Thread.sleep(1500);
        AppTestSupport.idle();
        assertEquals(2, played.size());
    }

    /** Lets the watcher thread see the clipboard and the main thread show what it found. */
    private void waitFor(List<DataSource> played, int count) throws Exception {
        // Tries up to 50 times, 100 ms apart, about five seconds in all: each sleep gives the
        // watcher thread time and each idle runs what it posted to the main thread. The exact
        // count check also fails on one play too many.
        for (int i = 0; i < 50 && played.size() < count; i++) {
            Thread.sleep(100);
            AppTestSupport.idle();
        }
        assertEquals(count, played.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFlashcardAlarmShowsAMarkedWordInItsHoursAndSchedulesTheNext() throws Exception {
        startApp();
        ContextCache.getInstance(app).clearSession();
        AppTestSupport.idle();
        // Hours 8 to 20 with four notifications, and only marked words may be shown, so cake, the
        // one marked word, must be the word the alarm carries.
        preferences.getNotificationStartHour().put("8");
        preferences.getNotificationEndHour().put("20");
        preferences.getNotificationCount().put("4");
        preferences.getNotificationMarkedOnly().put(true);
        BoxManagerInstance boxes = BoxManagerInstance.getInstance(app);
        boxes.addWordToCurrent("apple");
        boxes.addWordToCurrent("cake").setChecked(true);
        AppTestSupport.idle();
        ActivityController<MainActivity_>[] main = new ActivityController[1];
        openMain(main);
        // No alarm is set while the main screen is in front; stopping it schedules the first one.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        main[0].pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // 8 to 20 in four slots: 8, 11, 14 and 17 o'clock, the next one within a day.
        int hour = at.get(Calendar.HOUR_OF_DAY);
        // Each slot hour is 2 modulo 3 (8, 11, 14, 17), which the check uses in place of a list.
        assertTrue(hour + " o'clock", hour >= 8 && hour < 20 && hour % 3 == 2);
        // Minutes and seconds are never negative, so a zero sum means the alarm falls exactly on
        // the hour.
        assertEquals(0, at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24 * 3600 * 1000L);
        assertEquals("cake", shadowOf(alarm.operation).getSavedIntent().getStringExtra("word"));

        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cake", toastText(R.id.dialog_word));
        // The fired alarm shows the word both in the toast and as a notification titled with it.
        Notification shown = shadowOf(notifications()).getNotification(3);
        assertEquals("cake", shadowOf(shown).getContentTitle().toString());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After the toast shows, a wake lock is held, and firing has already scheduled the
        // following alarm.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        alarm = alarms().peekNextScheduledAlarm();
        assertNotNull("the next alarm", alarm);

        // With the keyguard in restricted input mode, as when the screen is locked, the alarm
        // opens the lock-screen card activity instead of a toast; the card hides the meaning until
        // its show button is clicked.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent onLock = shadowApp.getNextStartedActivity();
        assertEquals(BiscuitToastOnLock.class.getName(), onLock.getComponent().getClassName());
        BiscuitToastOnLock card = Robolectric.buildActivity(BiscuitToastOnLock.class, onLock).setup().get();
        assertEquals("cake", ((TextView) card.findViewById(R.id.word)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.meaning).getVisibility());
        card.findViewById(R.id.showMeaning).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.meaning).getVisibility());
        assertNotNull("the next alarm", alarms().getNextScheduledAlarm());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNightWindowAfterMidnightTakesTheNightsNextSlot() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone in which it is now 2:10 in the morning.
        TimeZone.setDefault(new SimpleTimeZone((int) (130 * 60000L - System.currentTimeMillis() % 86400000L), "at 2:10"));
        try {
            startApp();
            ContextCache.getInstance(app).clearSession();
            preferences.getNotificationStartHour().put("22");
            preferences.getNotificationEndHour().put("6");
            preferences.getNotificationCount().put("4");
            BoxManagerInstance.getInstance(app).addWordToCurrent("apple");
            AppTestSupport.idle();
            ActivityController<MainActivity_>[] main = new ActivityController[1];
            openMain(main);
            main[0].pause().stop();
            // 22 to 6 in four slots: 22, 0, 2 and 4 o'clock; at 2:10 the next is 4 o'clock.
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
            assertEquals(4, at.get(Calendar.HOUR_OF_DAY));
            // From 2:10 to 4:00 is 1 h 50 min, under the two-hour bound, so the slot was not
            // pushed to a later night.
            assertTrue(at.getTimeInMillis() - System.currentTimeMillis() < 2 * 3600 * 1000L);
        } finally {
            // The default zone is global to the JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bootStartsTheServiceWhenTheSettingsSaySoAndSchedulesTheAlarm() throws Exception {
        // A user who logged in (rather than skipped login).
        preferences.getIsLoggedIn().put(true);
        // A list is inserted before the start, so the logged-in user has a current list to add
        // apple to.
        AsyncCookieDatabase.getInstance(app).insertBox("Words");
        startApp();
        BoxManagerInstance.getInstance(app).addWordToCurrent("apple");
        AppTestSupport.idle();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("start on boot is off by default", shadowApp.getNextStartedService());
        // The alarm is scheduled on boot whatever the start-on-boot setting says.
        assertEquals("apple", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("word"));

        preferences.getBakeItStartOnBoot().put(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With the setting on, the same broadcast also starts the service.
        assertEquals(BakeItService_.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertNotNull(alarms().getNextScheduledAlarm());
    }
}
