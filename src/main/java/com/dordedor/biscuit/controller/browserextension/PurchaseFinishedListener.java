/*
 * Checks the outcome of the purchase flow launched by startPurchase. Checks run in order: a
 * released billing service first, then a failed result, then a product whose payload does not
 * match the user id. Each of these dismisses the wait dialog. Only a verified product is saved to
 * preferences and posted to the server.
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.Product;
import com.dordedor.biscuit.billing.PurchaseResultListener;
import com.dordedor.login.DialogHelper;

class PurchaseFinishedListener implements PurchaseResultListener {
    final BrowserExtensionBaseActivity outer;

    PurchaseFinishedListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void onPurchaseFinished(ApiResult apiresult, Product product) {
        if (outer.billingService == null) {
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(outer, "You should connect to AppBillingService");
        } else if (apiresult.isFailure()) {
            outer.progressDialog.dismiss();
            // A response of -1005 skips the message, but the failure metadata is still recorded.
            if (apiresult.getResponse() != -1005) {
                DialogHelper.showMessage(outer, (new StringBuilder())
                                .append("Error purchasing: ")
                                .append(apiresult)
                                .toString());
            }
            com.crittercism.app.Crittercism.setMetadata(outer.failureParams("purchase"));
        } else if (!outer.isAuthentic(product)) {
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(outer, "Error purchasing. Authenticity verification failed.");
        } else {
            // Saved before notifyServer; the wait dialog stays open through the notify and consume
            // steps.
            product.saveTo(outer.preferences);
            outer.notifyServer(product);
        }
    }
}
