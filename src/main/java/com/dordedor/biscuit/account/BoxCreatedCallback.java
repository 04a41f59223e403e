/*
 * Finishes createBox once the store reports the new box id: a non-negative id appends a new
 * ItemList, logs the change and dispatches event_add_list with the name, while a negative id is
 * ignored.
 */
package com.dordedor.biscuit.account;

class BoxCreatedCallback implements ResultCallback<Integer> {
	final BoxManager manager;
	final String name;
	
	BoxCreatedCallback(BoxManager manager, String name) {
		this.manager = manager;
		this.name = name;
	}
	
	@Override
	public void onResult(Integer id) {
		if (id >= 0) {
			// Log operation
			manager.history.countBakeAll();
			ItemList list = new ItemList(manager.store, id, name);
			manager.boxes.add(list);
			manager.dispatch("event_add_list", (Object) name);
		}
	}
}
