/*
 * Fires event_update on the list after the store deletes a cookie, whatever Boolean the store
 * reports.
 */
package com.dordedor.biscuit.account;

class ItemChangedCallback implements ResultCallback<Boolean> {
	final ItemList list;
	
	ItemChangedCallback(ItemList list) {
		this.list = list;
	}
	
	@Override
	public void onResult(Boolean data) {
		list.fireEvent("event_update");
	}
}
