/*
 * Handles the inventory query made when the server does not report the extension as owned. Failure
 * shows a message and tags the queryInventoryAsync stage. An existing browser_extension purchase
 * is sent to the server again, which resumes the notify-then-consume chain. No purchase marks the
 * page as "never used".
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.ExtensionCheckListener;
import com.dordedor.biscuit.billing.PreferenceStore;
import com.dordedor.login.DialogHelper;

class InventoryQueryListener implements ExtensionCheckListener {
    final BrowserExtensionBaseActivity outer;

    InventoryQueryListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void onQueryInventoryFinished(ApiResult apiresult, PreferenceStore preferencestore) {
        if (apiresult.isFailure()) {
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(outer, (new StringBuilder())
                            .append("Problem querying inventory: ")
                            .append(apiresult)
                            .toString());
            com.crittercism.app.Crittercism.setMetadata(outer.failureParams("queryInventoryAsync"));
        } else if (preferencestore.hasPurchase("browser_extension")) {
            // The wait dialog stays open; PurchaseNotifyCallback or ConsumeListener dismisses it.
            outer.notifyServer(preferencestore.getPurchase("browser_extension"));
        } else {
            outer.progressDialog.dismiss();
            outer.purchaseFragment.setState("never used");
        }
    }
}
