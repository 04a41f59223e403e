/*
 * Concrete service that fills the inherited collaborator fields before the parent's creation logic
 * runs, and runs the parent's delayed start on the main looper. onCreate assigns preferences, the
 * notification manager and the shared singleton instances first, then calls super.onCreate.
 * startDelayed posts a 100 ms task that calls back into the parent implementation.
 */
package com.dordedor.biscuit.service.etc;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordedor.biscuit.service.data.Database;
import com.dordedor.biscuit.util.AppPreferences;
import com.dordedor.biscuit.util.Tracker;

public final class BakeItService_
    extends BakeItService
{

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
     * startDelayed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static ServiceBuilder serviceBuilder(Context context) {
        return new ServiceBuilder(context);
    }

    private void initServices() {
        prefs = new AppPreferences(this);
        notificationManager = ((NotificationManager) getSystemService("notification"));
        updateScheduler = UpdateScheduler.getInstance(this);
        database = Database.getInstance(this);
        poller = Poller.getInstance(this);
        dispatcher = Dispatcher.getInstance(this);
        tracker = Tracker.getInstance(this);
    }

    @Override
    public void onCreate() {
        // Fields are assigned before super.onCreate so any use of them inside the parent's
        // onCreate sees them set.
        initServices();
        super.onCreate();
    }

    @Override
    public void startDelayed() {
        // runs the parent implementation on the main thread after 100 ms
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                superStartDelayed();
            }
        }, 100L);
    }

    /**
     * Calling startDelayed() from the Runnable would re-enter this override and repost endlessly,
     * so this method is the route to the parent's version.
     */
    private void superStartDelayed() {
        super.startDelayed();
    }

}
