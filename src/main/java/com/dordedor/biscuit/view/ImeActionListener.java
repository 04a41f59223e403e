package com.dordedor.biscuit.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Turns Done or Enter into onSubmit on the field's delegate.
 */
class ImeActionListener implements TextView.OnEditorActionListener {
	final EditTextPreIme ime;

	ImeActionListener(EditTextPreIme ime) {
		this.ime = ime;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null when the action comes from the soft keyboard button.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			// A hardware Enter comes as a press and a release; only the press submits.
			if (ime.delegate != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
				ime.delegate.onSubmit();
			}
			// The action is consumed even with no delegate set.
			return true;
		}

		return false;
	}
}
