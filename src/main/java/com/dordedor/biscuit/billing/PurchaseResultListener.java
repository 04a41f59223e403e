package com.dordedor.biscuit.billing;

/**
 * Told when a purchase flow started by PurchaseManager.launchPurchaseFlow ends; product is null on
 * failure.
 */
public interface PurchaseResultListener {
	/**
	 * Called directly on the thread that calls launchPurchaseFlow or handleActivityResult, not
	 * posted.
	 */
	void onPurchaseFinished(ApiResult result, Product product);
}
