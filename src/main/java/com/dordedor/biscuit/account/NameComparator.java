/*
 * Orders cookies alphabetically by word, ignoring case; ItemList.sortByName uses it.
 */
package com.dordedor.biscuit.account;

import java.util.Comparator;

class NameComparator implements Comparator<Cookie> {
	final ItemList list;
	
	NameComparator(ItemList list) {
		this.list = list;
	}
	
	@Override
	public int compare(Cookie item1, Cookie item2) {
		return item1.getWord().compareToIgnoreCase(item2.getWord());
	}
}
