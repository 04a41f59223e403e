/*
 * Passes the position of a tapped dictionary row to the picker.
 */
package com.dordedor.biscuit.controller.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped dictionary row becomes the chosen dictionary.
 */
class DictionaryItemClickListener implements AdapterView.OnItemClickListener {

	private final DictionaryActivity screen;

	DictionaryItemClickListener(DictionaryActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes both dictionary_entries and dictionary_entryvalues, so tapping row
		// 2 stores the third entry value.
		screen.choose(position);
	}
}
