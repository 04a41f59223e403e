/*
 * Handles the server's reply to a purchase notice for one product. A non-null LoginResult is an
 * error: the wait dialog closes, ApiErrorHandler reports it, and failure metadata is tagged. A
 * null result leads to consuming the same product.
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.biscuit.billing.Product;
import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

import org.json.JSONObject;

class PurchaseNotifyCallback implements LoginCallback {
    final BrowserExtensionBaseActivity activity;
    /**
     * The product captured at notify time, so the consume step acts on that same purchase.
     */
    final Product purchase;

    PurchaseNotifyCallback(BrowserExtensionBaseActivity browserextensionbaseactivity, Product product) {
        super();
        activity = browserextensionbaseactivity;
        purchase = product;
    }

    @Override
    public void onResult(LoginResult loginresult, Object obj) {
        onNotified((LoginResult) loginresult, (JSONObject) obj);
    }

    public void onNotified(LoginResult loginresult, JSONObject jsonobject) {
        // The JSON body is ignored on both branches.
        if (loginresult != null) {
            activity.progressDialog.dismiss();
            ApiErrorHandler.handleError(activity, loginresult);
            com.crittercism.app.Crittercism.setMetadata(activity.failureParams("notifyServerOfPurchase"));
        } else {
            activity.consumePurchase(purchase);
        }
    }
}
