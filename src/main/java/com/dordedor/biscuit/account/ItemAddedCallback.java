/*
 * Runs after a cookie is stored: it fires event_update on the list, then passes null to the
 * optional caller callback.
 */
package com.dordedor.biscuit.account;

class ItemAddedCallback implements ResultCallback<Void> {
	final ResultCallback callback;
	final ItemList list;

	ItemAddedCallback(ItemList list, ResultCallback resultCallback) {
		this.list = list;
		callback = resultCallback;
	}

	@Override
	public void onResult(Void data) {
		list.fireEvent("event_update");
		if (callback != null) {
			callback.onResult(null);
		}
	}
}
