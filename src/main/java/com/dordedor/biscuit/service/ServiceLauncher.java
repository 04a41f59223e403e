/*
 * Starts or stops BakeItService_ with one explicit intent. start returns the started service's
 * component; stop reports whether a running service was stopped.
 */
package com.dordedor.biscuit.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ServiceLauncher {

    private final Intent intent;
    private Context context;

    public ServiceLauncher(Context context) {
        this.context = context;
        intent = new Intent(context, BakeItService_.class);
    }

    public ComponentName start() {
        return context.startService(intent);
    }

    public boolean stop() {
        return context.stopService(intent);
    }
}
