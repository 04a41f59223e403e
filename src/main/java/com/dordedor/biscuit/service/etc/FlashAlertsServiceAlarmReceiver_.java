/*
 * Alarm receiver that builds the reminder scheduler from the incoming Context and lets the parent
 * handle the broadcast. For the flash-alert alarm action it then reads the word and meaning extras
 * and shows them.
 */
package com.dordedor.biscuit.service.etc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class FlashAlertsServiceAlarmReceiver_
    extends FlashAlertsServiceAlarmReceiver
{

    private Context context;

    private void initScheduler() {
        reminders = Reminders.getInstance(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context must be stored before initScheduler, which reads it.
        this.context = context;
        initScheduler();
        super.onReceive(context, intent);

        String action = intent.getAction();
        intent.getScheme();
        if ("com.dordedor.biscuit.service.etc.FlashAlertsServiceAlarmReceiver.ALARM".equals(action)) {
            Bundle extras;
            // Without extras an empty Bundle is used, so word and meaning come back null instead
            // of throwing.
            if (intent.getExtras() != null) {
                extras = intent.getExtras();
            } else {
                extras = new Bundle();
            }
            
            String word = extras.getString("word");
            String meaning = extras.getString("meaning");
            
            showFlashAlert(word, meaning);
        }
    }

}
