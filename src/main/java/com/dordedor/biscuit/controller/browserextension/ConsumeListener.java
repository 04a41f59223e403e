/*
 * Last step of a purchase: handles the result of consuming the product after the server accepted
 * it. Failure shows a message and tags the consumeAsync stage. Success dismisses the wait dialog,
 * marks the purchase page as owned, and removes the consumable order id and token from
 * preferences.
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.Product;
import com.dordedor.biscuit.billing.PurchaseListener;
import com.dordedor.login.DialogHelper;

class ConsumeListener implements PurchaseListener {
    final BrowserExtensionBaseActivity outer;

    ConsumeListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void onConsumeFinished(Product product, ApiResult apiresult) {
        if (apiresult.isFailure()) {
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(outer, (new StringBuilder())
                            .append("Problem consuming purchase: ")
                            .append(apiresult)
                            .toString());
            com.crittercism.app.Crittercism.setMetadata(outer.failureParams("consumeAsync"));
        } else if (outer.billingService == null) {
            // Checked only after the failure branch, so a failed consume still reports its own
            // error.
            outer.progressDialog.dismiss();
            DialogHelper.showMessage(outer, "AppBillingService must be connected");
        } else {
            outer.progressDialog.dismiss();
            outer.purchaseFragment.setState("own it");
            // The stored order id and token are cleared only after a successful consume.
            outer.preferences.getConsumableSkuOrderId().remove();
            outer.preferences.getConsumableSkuToken().remove();
        }
    }
}
