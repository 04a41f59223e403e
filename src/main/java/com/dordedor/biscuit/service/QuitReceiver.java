/*
 * Stops the service when the quitBakeIt broadcast from the notification's quit button arrives;
 * onDestroy then tears everything down.
 */
package com.dordedor.biscuit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuitReceiver extends BroadcastReceiver {

    final BiscuitService service;

    QuitReceiver(BiscuitService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("quitBakeIt".equals(intent.getAction()))
            service.stopSelf();
    }
}
