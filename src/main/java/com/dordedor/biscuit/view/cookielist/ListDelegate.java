package com.dordedor.biscuit.view.cookielist;

/**
 * Receives what the word list asks of its screen: a new word (pull-down or header tap), a row
 * moved by dragging (data indices, headers not counted) and a save of the open editor.
 */
public interface ListDelegate {
	/**
	 * Fired by both the pull-down gesture and a header tap.
	 */
	void onAddRequested();

	void onMove(int fromPosition, int toPosition);

	void onSaveRequested();
}
