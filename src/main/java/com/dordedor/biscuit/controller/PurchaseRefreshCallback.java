/*
 * Handles completion of a consume request. On success, with the purchase manager still present, it
 * removes the stored consumable token and order id from preferences; every path finishes with
 * owner.checkLoginState().
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.Product;
import com.dordedor.biscuit.billing.PurchaseListener;

class PurchaseRefreshCallback implements PurchaseListener {

    final BrowserExtensionPurchaseActivity owner;

    PurchaseRefreshCallback(BrowserExtensionPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeFinished(Product purchase, ApiResult result) {
        // A failure leaves the stored token and order id in place.
        if (result.isFailure()) {
            owner.checkLoginState();
            return;
        }
        if (owner.purchaseManager == null) {
            owner.checkLoginState();
            return;
        }
        owner.preferences.getConsumableSkuToken().remove();
        owner.preferences.getConsumableSkuOrderId().remove();
        owner.checkLoginState();
    }
}
