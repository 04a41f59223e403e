/*
 * Keeps only active cookies; ItemList.randomItem(true) draws from the items it accepts.
 */
package com.dordedor.biscuit.account;

import com.google.common.base.Predicate;

class ItemActivePredicate implements Predicate<Cookie> {
	final ItemList list;
	
	ItemActivePredicate(ItemList list) {
		this.list = list;
	}
	
	@Override
	public boolean apply(Cookie cookie) {
		return cookie.isActive();
	}
}
