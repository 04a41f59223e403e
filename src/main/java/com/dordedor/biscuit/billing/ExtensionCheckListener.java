package com.dordedor.biscuit.billing;

/**
 * Told when PurchaseManager.queryInventoryAsync has read the owned items; inventory is null on
 * failure.
 */
public interface ExtensionCheckListener {
	/**
	 * Called on the main thread, and not at all once the helper is disposed.
	 */
	void onQueryInventoryFinished(ApiResult result, PreferenceStore inventory);
}
