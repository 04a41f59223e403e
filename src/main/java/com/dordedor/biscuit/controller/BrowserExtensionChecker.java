/*
 * Handles an inventory query result for the purchase screen. Every path ends in
 * owner.checkLoginState(); only a successful query with a purchase manager still present records
 * that inventory was checked and, if a "browser_extension" purchase exists, saves that purchase
 * into the owner's preferences.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.billing.ApiResult;
import com.dordedor.biscuit.billing.ExtensionCheckListener;
import com.dordedor.biscuit.billing.PreferenceStore;

class BrowserExtensionChecker implements ExtensionCheckListener {

    final BrowserExtensionPurchaseActivity owner;

    BrowserExtensionChecker(BrowserExtensionPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(ApiResult result, PreferenceStore inventory) {
        if (result.isFailure()) {
            owner.checkLoginState();
            return;
        }
        if (owner.purchaseManager == null) {
            owner.checkLoginState();
            return;
        }
        // Stored before the purchase lookup, so the flag is set even when no purchase exists.
        owner.preferences.getCheckedInventory().put(true);
        if (!inventory.hasPurchase("browser_extension")) {
            owner.checkLoginState();
            return;
        }
        inventory.getPurchase("browser_extension").saveTo(owner.preferences);
        owner.checkLoginState();
    }
}
