/*
 * Dialog button listener that dismisses the dialog and then finishes the activity, whichever
 * button was pressed.
 */
package com.dordedor.biscuit.account;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final AccountManager manager;
	final Activity activity;
	
	FinishOnClickListener(AccountManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
