package com.dordedor.biscuit.billing;

/**
 * Told when PurchaseManager.consumeAsync has consumed a purchase, or failed to.
 */
public interface PurchaseListener {
	/**
	 * Called on the main thread, never after dispose; result tells whether the consume worked.
	 */
	void onConsumeFinished(Product product, ApiResult result);
}
