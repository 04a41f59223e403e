/*
 * Exact, case-sensitive name match; renameBoxNamed uses it to find the index of the box to rename.
 */
package com.dordedor.biscuit.account;

import com.google.common.base.Predicate;

class BoxNameMatchPredicate implements Predicate<ItemList> {
	final BoxManager manager;
	final String name;
	
	BoxNameMatchPredicate(BoxManager manager, String name) {
		this.manager = manager;
		this.name = name;
	}
	
	@Override
	public boolean apply(ItemList list) {
		return list.getName().equals(name);
	}
}
