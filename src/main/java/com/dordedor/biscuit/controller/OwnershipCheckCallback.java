/*
 * Handles the server's ownership reply for a product. On error it returns to
 * owner.checkLoginState(). Otherwise a "state" of exactly "own it" leads to consumePurchase, and
 * any other value leads to submitPurchase.
 */
package com.dordedor.biscuit.controller;

import org.json.JSONObject;

import com.dordedor.biscuit.billing.Product;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class OwnershipCheckCallback implements LoginCallback {

    final BrowserExtensionPurchaseActivity owner;
    final Product product;

    OwnershipCheckCallback(BrowserExtensionPurchaseActivity owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onResult(LoginResult error, Object eventArgs) {
        checkOwnership(error, (JSONObject) eventArgs);
    }

    public void checkOwnership(LoginResult error, JSONObject resp) {
        if (error != null) {
            owner.checkLoginState();
            return;
        }
        // optString does not throw on a missing key, so a reply without "state" takes the submit
        // path.
        String state = resp.optString("state");
        if ("own it".equals(state)) {
            owner.consumePurchase(product);
        } else {
            owner.submitPurchase(product);
        }
    }
}
