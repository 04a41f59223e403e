package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.billing.BillingResult;
import com.dordedor.biscuit.billing.ConsumeListener;
import com.dordedor.biscuit.billing.Purchase;

/**
 * After a consume, the pending purchase stored in preferences is cleared, but only on success.
 */
class PurchaseRefreshCallback implements ConsumeListener {

    final BrowserExtensionPurchaseActivity owner;

    PurchaseRefreshCallback(BrowserExtensionPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumed(Purchase purchase, BillingResult result) {
        // On failure or a null purchaseManager, the pending token and data stay stored.
        if (result.isFailure()) {
            owner.checkLoginState();
            return;
        }
        if (owner.purchaseManager == null) {
            owner.checkLoginState();
            return;
        }
        // Both token and data are removed together so neither is left without the other.
        owner.preferences.pendingPurchaseToken().remove();
        owner.preferences.pendingPurchaseData().remove();
        owner.checkLoginState();
    }
}
