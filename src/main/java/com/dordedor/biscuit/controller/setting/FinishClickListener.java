/*
 * Dialog button listener that closes a screen.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the screen when its notice is acknowledged.
 */
class FinishClickListener implements DialogInterface.OnClickListener {

	private final Activity screen;

	FinishClickListener(Activity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button of the dialog closes the screen.
		dialog.dismiss();
		screen.finish();
	}
}
