package com.dordedor.biscuit.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports each change of the field's text on the owner's onCommit.
 */
class GestureEditTextWatcher implements TextWatcher {
	final GestureEditView owner;

	GestureEditTextWatcher(GestureEditView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every edit with the field's whole current text, not just the changed range.
		owner.onCommit.onNext(s);
	}

	@Override
	public void afterTextChanged(Editable s) {}
}
