package com.dordedor.biscuit.account;

/**
 * Wrapper for an undo entry. Used by ItemList.
 */
public class UndoEntry {
	/**
	 * Index the item had in the list when it was pushed.
	 */
	public int position;
	public Cookie item;
}
