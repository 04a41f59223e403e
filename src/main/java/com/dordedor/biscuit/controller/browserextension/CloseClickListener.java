/*
 * Close button handler for BrowserExtensionActivity_; each click calls finishActivity, which
 * finishes the activity.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final BrowserExtensionActivity_ activity;

    CloseClickListener(BrowserExtensionActivity_ extensionActivity) {
        super();
        activity = extensionActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finishActivity();
    }
}
