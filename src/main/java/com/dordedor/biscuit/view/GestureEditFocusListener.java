/*
 * Keeps the owner's editability in step with the field's focus, moves the cursor to the end on
 * gaining focus, and republishes the new focus state.
 */
package com.dordedor.biscuit.view;

import android.view.View;

class GestureEditFocusListener implements View.OnFocusChangeListener {
	final GestureEditView owner;

	GestureEditFocusListener(GestureEditView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		owner.setEditable(hasFocus);

		if (hasFocus)
			owner.editText.setSelection(owner.editText.getText().length());

		owner.onFocusChange.onNext(hasFocus);
	}
}
