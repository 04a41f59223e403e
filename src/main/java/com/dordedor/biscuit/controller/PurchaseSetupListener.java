package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.PurchaseListener2;

/**
 * Billing setup at start: on failure, or once the screen is gone, the login flow goes on at once;
 * otherwise the pending purchase is checked.
 */
class PurchaseSetupListener implements PurchaseListener2 {

    final BrowserExtensionPurchaseActivity owner;

    PurchaseSetupListener(BrowserExtensionPurchaseActivity owner) {
        this.owner = owner;
    }

    /**
     * result must be non-null, because isFailure is called on it first.
     */
    @Override
    public void onSetupFinished(ApiResult result) {
        if (result.isFailure() || owner.purchaseManager == null) {
            owner.checkLoginState();
            return;
        }
        // Reached only when setup succeeded and purchaseManager is still set.
        owner.checkPendingPurchase();
    }
}
