package com.dordedor.biscuit.controller.setting;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The save button, and the keyboard's action on the confirm field, both save.
 */
class ChangePasswordSaveListener implements View.OnClickListener, TextView.OnEditorActionListener {

	private final ChangePasswordActivity screen;

	ChangePasswordSaveListener(ChangePasswordActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.save();
	}

	/**
	 * Any action id saves, not only Done, and returning true consumes the action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		screen.save();
		return true;
	}
}
