/*
 * Receives the word alarm set by FlashcardsManager. It obtains the manager singleton, creating it
 * if needed, and shows the word only when both extras are present. It always schedules the next
 * alarm, so the chain continues.
 */
package com.dordedor.biscuit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FlashcardsManager$AlarmReceiver
        extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FlashcardsManager flashcardsManager = AppFlashcardsManager.getInstance(context);
        if ("com.dordedor.biscuit.service.FlashcardsManager.SHOW_NOTIFICATION".equals(intent.getAction())) {
            String word = intent.getStringExtra("word");
            String meaning = intent.getStringExtra("meaning");
            if (word != null && meaning != null)
                flashcardsManager.showWord(word, meaning);
            flashcardsManager.scheduleNextAlarm();
        }
    }
}
