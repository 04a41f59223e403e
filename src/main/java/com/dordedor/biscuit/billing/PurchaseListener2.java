package com.dordedor.biscuit.billing;

/**
 * Told when PurchaseManager.startSetup has connected to the billing service, or failed to.
 */
public interface PurchaseListener2 {
	/**
	 * Called on the main thread, and not at all if the helper is disposed before the setup
	 * runnable runs.
	 */
	void onSetupFinished(ApiResult result);
}
