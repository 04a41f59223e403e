/*
 * Runs after addWord's insert is written to the store: it fires event_update_current_box first,
 * then passes null to the optional caller callback.
 */
package com.dordedor.biscuit.account;

class BoxUpdatedCallback implements ResultCallback<Void> {
	final ResultCallback callback;
	final BoxManager manager;

	BoxUpdatedCallback(BoxManager boxManager, ResultCallback resultCallback) {
		manager = boxManager;
		callback = resultCallback;
	}

	@Override
	public void onResult(Void data) {
		manager.fireEvent("event_update_current_box");
		if (callback != null) {
			callback.onResult(null);
		}
	}
}
