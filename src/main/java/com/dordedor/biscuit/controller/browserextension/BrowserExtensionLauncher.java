/*
 * Holds a context and an intent for BrowserExtensionActivity_; launch starts that activity from
 * the given context.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.content.Context;
import android.content.Intent;

public class BrowserExtensionLauncher {
    private Context context;
    private final Intent intent;

    public BrowserExtensionLauncher(Context context) {
        this.context = context;
        // The intent is built once, so repeated launch calls reuse it.
        intent = new Intent(context, BrowserExtensionActivity_.class);
    }

    public void launch() {
        context.startActivity(intent);
    }
}
