/*
 * Handles the end of the billing setup started by setupBilling and picks the next step. Failure,
 * or a billingService that is already null, ends with a message and a dismissed wait dialog.
 * Otherwise the session decides between marking the purchase page unpurchased and fetching the
 * extension state.
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.PurchaseListener2;
import com.dordedor.login.DialogHelper;

class BillingSetupListener implements PurchaseListener2 {
    final BrowserExtensionBaseActivity outer;

    BillingSetupListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void onSetupFinished(ApiResult apiresult) {
        // The result's text goes into the message, and failureParams tags the startSetup stage.
        if (apiresult.isFailure()) {
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(outer, (new StringBuilder())
                    .append("Problem setting up in-app billing: ")
                    .append(apiresult)
                    .toString());
            com.crittercism.app.Crittercism.setMetadata(outer.failureParams("startSetup"));
        } else if (outer.billingService == null) {
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(
                            outer, "AppBillingService must be connected");
        } else if (outer.userSession.isSignedIn()) {
            // When isSignedIn is true the server is not queried: the page gets the unpurchased
            // state and the wait dialog closes.
            outer.purchaseFragment.setState("never used");
            outer.progressDialog.dismiss();
        } else {
            // The wait dialog stays up here; a later callback in the state, inventory or consume
            // chain dismisses it.
            outer.fetchExtensionState();
        }
    }
}
