/*
 * A bounded map from index to position that evicts the oldest-inserted key when full. Rewriting a
 * key with a new value moves it to the newest place. lookup returns -1 for absent keys, so a
 * stored -1 can't be told apart from a missing entry.
 */
package com.dordedor.biscuit.view.cookielist;

import android.util.SparseIntArray;

import java.util.ArrayList;

class RecentPositionCache {

	private final SparseIntArray positions;
	private final ArrayList<Integer> insertOrder;
	private final int capacity;

	final DelegatingListView owner;

	public RecentPositionCache(DelegatingListView list, int size) {
		owner = list;
		positions = new SparseIntArray(size);
		insertOrder = new ArrayList<Integer>(size);
		capacity = size;
	}

	public int lookup(int index) {
		return positions.get(index, -1);
	}

	public void clear() {
		positions.clear();
		insertOrder.clear();
	}

	public void store(int index, int position) {
		int found = positions.get(index, -1);
		// Storing an unchanged value does nothing and leaves the key's age alone.
		if (found != position) {
			if (found == -1) {
				if (positions.size() == capacity) {
					// remove oldest
					int oldest = insertOrder.remove(0);
					positions.delete(oldest);
				}
			} else {
				// Boxed, so the key is removed by value rather than by index.
				insertOrder.remove(Integer.valueOf(index));
			}
			positions.put(index, position);
			insertOrder.add(index);
		}
	}

}
