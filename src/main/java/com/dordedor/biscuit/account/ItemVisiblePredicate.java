/*
 * Keeps cookies that are not hidden; ItemList.randomItem(false) draws from the items it accepts.
 */
package com.dordedor.biscuit.account;

import com.google.common.base.Predicate;

class ItemVisiblePredicate implements Predicate<Cookie> {
	final ItemList list;
	
	ItemVisiblePredicate(ItemList list) {
		this.list = list;
	}
	
	@Override
	public boolean apply(Cookie cookie) {
		return !cookie.isHidden();
	}
}
