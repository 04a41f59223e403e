package com.dordedor.biscuit;

import android.app.Activity;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup shared by the suites: the app's singletons start afresh for each test (Robolectric
 * keeps static state between tests), and idle() waits out the "database" tasks and the results they
 * post to the main thread.
 */
public final class AppTestSupport {
    /**
     * Each class must declare a static field named instance. reset() nulls them all and throws if
     * a class or field is absent.
     */
    private static final String[] SINGLETONS = {
        "com.dordedor.biscuit.account.BoxManagerInstance", "com.dordedor.biscuit.account.AsyncCookieDatabase",
        "com.dordedor.biscuit.account.ContextCache", "com.dordedor.biscuit.dictionary.AppDictionaryManager",
        "com.dordedor.biscuit.util.AppUsageLogger", "com.dordedor.biscuit.util.AppBakeItHelper",
        "com.dordedor.login.SharedFacebookManager", "com.dordedor.login.PreferencesProvider",
        "com.dordedor.biscuit.controller.guide.SharedGuideState",
        "com.dordedor.biscuit.util.SharedVoicePlayer", "com.dordedor.biscuit.util.SharedSpeechFetcher",
        "com.dordedor.biscuit.service.AppFlashcardsManager", "com.dordedor.biscuit.service.KeyguardToastPresenter",
        "com.evernote.client.android.EvernoteSession", "com.evernote.client.android.LocalNoteStore",
    };

    /** Tasks handed to DATABASE and not yet run to their end (a pool's own task count may miss one). */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * A single thread with an unbounded queue runs the tasks one at a time in the order they were
     * given.
     */
    private static final ThreadPoolExecutor DATABASE =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
                @Override
                public void execute(Runnable task) {
                    // The count rises before queueing, so idle() never sees zero between
                    // submission and start.
                    PENDING.incrementAndGet();
                    super.execute(task);
                }

                @Override
                protected void afterExecute(Runnable task, Throwable error) {
                    // afterExecute runs even when the task throws, so a failing task still lowers
                    // the count.
                    PENDING.decrementAndGet();
                }
            };

    private AppTestSupport() {
    }

    public static void reset() throws Exception {
        // Background work an earlier test left running (database tasks, requests to the backend)
        // ends here, and what it posts runs on that test's objects, not on this test's.
        drain();
        Field provider = Class.forName("com.dordedor.login.PreferencesProvider").getDeclaredField("instance");
        provider.setAccessible(true);
        if (provider.get(null) != null) {
            Field client = Class.forName("com.dordedor.login.ApiClient").getDeclaredField("client");
            client.setAccessible(true);
            Field requests = Class.forName("com.dordedor.login.RestClient").getDeclaredField("executor");
            requests.setAccessible(true);
            ExecutorService pool = (ExecutorService) requests.get(client.get(provider.get(null)));
            // Waits up to 10 s for requests in flight. Idling then runs the results they posted
            // while the earlier test's objects are still in place.
            pool.shutdown();
            pool.awaitTermination(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The database the app start opened is closed before its holder is dropped.
        Field database = Class.forName("com.dordedor.biscuit.account.AsyncCookieDatabase").getDeclaredField("instance");
        database.setAccessible(true);
        if (database.get(null) != null) {
            // The helper field is declared on CookieStore but read from the AsyncCookieDatabase
            // instance.
            Field helper = Class.forName("com.dordedor.biscuit.account.CookieStore").getDeclaredField("helper");
            helper.setAccessible(true);
            ((SQLiteOpenHelper) helper.get(database.get(null))).close();
        }
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Set after the singletons are dropped, so this test's background work goes to DATABASE
        // and is counted.
        BackgroundExecutor.setExecutor(DATABASE);
        // NineOldAndroids keeps its running animations and frame handler in statics; those of an
        // earlier test would never end, as Robolectric dropped their frame messages.
        for (Field field : com.nineoldandroids.animation.ValueAnimator.class.getDeclaredFields()) {
            // Only ThreadLocal statics are cleared, and only for the current thread.
            if (field.getType() == ThreadLocal.class) {
                field.setAccessible(true);
                ((ThreadLocal<?>) field.get(null)).remove();
            }
        }
    }

    /** Sends a touch to the activity's window at window coordinates, as a finger would. */
    public static void touch(Activity activity, int action, float x, float y, long downTime) {
        // Metastate 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger moving from one point to another in steps, then lifted. */
    public static void drag(Activity activity, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, x0, y0, down);
        // Ten moves, each after 10 ms of looper time. For example, 0,0 to 100,50 passes 10,5, then
        // 20,10, and so on up to 100,50.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(activity, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, down);
        }
        touch(activity, MotionEvent.ACTION_UP, x1, y1, down);
    }

    /** Waits, idling, until the condition holds (answers from the backend come on other threads). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 500 rounds of idling plus a 10 ms sleep, so at least about 5 s before it fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }

    public static void idle() throws Exception {
        // Repeats until both sides settle, because main-looper work may queue new database tasks
        // and those may post again.
        do {
            drain();
            shadowOf(Looper.getMainLooper()).idle();
        } while (PENDING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void drain() throws InterruptedException {
        // Polls every 1 ms; a task that never ends blocks here forever.
        while (PENDING.get() > 0) {
            Thread.sleep(1);
        }
    }
}
