/*
 * Matches the box whose store id equals boxId; loadBoxes uses it to find the index of the box id
 * saved in the settings.
 */
package com.dordedor.biscuit.account;

import com.google.common.base.Predicate;

class BoxIdPredicate implements Predicate<ItemList> {
	final BoxManager manager;
	final int boxId;
	
	BoxIdPredicate(BoxManager manager, int boxId) {
		this.manager = manager;
		this.boxId = boxId;
	}
	
	@Override
	public boolean apply(ItemList list) {
		return list.getId() == boxId;
	}
}
