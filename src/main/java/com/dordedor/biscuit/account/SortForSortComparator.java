/*
 * Sort order for ItemList.sortAscending. A cookie that is active, or compared against a hidden
 * one, sorts first. One that is hidden, or compared against an active one, sorts last. Pairs in
 * the same group are ordered by word.
 */
package com.dordedor.biscuit.account;

import java.util.Comparator;

class SortForSortComparator implements Comparator<Cookie> {
	final ItemList list;
	
	SortForSortComparator(ItemList list) {
		this.list = list;
	}
	
	// Active items first, hidden items last, the rest by word ignoring case.
	@Override
	public int compare(Cookie item1, Cookie item2) {
		// Two active words, or two hidden words, are compared case-sensitively, so "Zebra" sorts
		// before "apple" within those groups; only the remaining pairs ignore case.
		if (item1.isActive() && item2.isActive()) {
			return item1.getWord().compareTo(item2.getWord());
		} else if (item1.isHidden() && item2.isHidden()) {
			return item1.getWord().compareTo(item2.getWord());
		} else if (item1.isActive() || item2.isHidden()) {
			return -1;
		} else if (item1.isHidden() || item2.isActive()) {
			return 1;
		} else {
			return item1.getWord().compareToIgnoreCase(item2.getWord());
		}
	}
}
