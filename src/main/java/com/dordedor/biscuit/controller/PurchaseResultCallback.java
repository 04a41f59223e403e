/*
 * Handles the server's reply to a purchase submission. An error returns to
 * owner.checkLoginState(), and success consumes the same product, so consumePurchase is reached
 * both from here and from OwnershipCheckCallback's "own it" path.
 */
package com.dordedor.biscuit.controller;

import org.json.JSONObject;

import com.dordedor.biscuit.billing.Product;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class PurchaseResultCallback implements LoginCallback {
    final BrowserExtensionPurchaseActivity owner;
    final Product product;

    PurchaseResultCallback(BrowserExtensionPurchaseActivity owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onResult(LoginResult error, Object eventArgs) {
        // The reply is cast to JSONObject, but handleResult does not read it.
        handleResult(error, (JSONObject) eventArgs);
    }

    /**
     * @param error 失敗した場合には何らかの情報が入ってくる。
     * @param response 応答の JSON。
     */
    public void handleResult(LoginResult error, JSONObject response) {
        if (error != null) {
            owner.checkLoginState();
        } else {
            owner.consumePurchase(product);
        }
    }
}
