/*
 * On each boot broadcast, starts the background service when the account qualifies and two
 * preferences allow it, then reschedules the flashcards alarm without any condition.
 */
package com.dordedor.biscuit.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.service.AppFlashcardsManager;
import com.dordedor.biscuit.service.BakeItService_;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every boot broadcast; the service needs a logged-in or login-skipped user, but the
        // alarm is rescheduled regardless.
        ContextCache account = ContextCache.getInstance(context);
        if (account.isSignedIn() || account.isBoxSynced()) {
            BiscuitPreferences preferences = new BiscuitPreferences(context);
            // bgWatch holds bakeItStartOnBoot and bakeitVisible holds watchInBG. Both must be
            // true, and with defaults of false and true, a fresh install does not start the
            // service.
            boolean bgWatch = preferences.getBakeItStartOnBoot().get();
            boolean bakeitVisible = preferences.getWatchInBG().get();
            if (bgWatch && bakeitVisible) {
                BakeItService_.launcherFor(context).start();
            }
        }

        AppFlashcardsManager.getInstance(context).scheduleNextAlarm();
    }

}
