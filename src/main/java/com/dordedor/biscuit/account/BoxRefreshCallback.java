/*
 * Runs after a cookie inserted directly from an x-callback-url is stored: it fires
 * event_update_current_box, then passes null to the optional caller callback.
 */
package com.dordedor.biscuit.account;

class BoxRefreshCallback implements ResultCallback<Void> {
	final ResultCallback callback;
	final BoxManager manager;
	
	BoxRefreshCallback(BoxManager manager, ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void onResult(Void data) {
		manager.fireEvent("event_update_current_box");
		if (callback != null) {
			callback.onResult(null);
		}
	}
}
