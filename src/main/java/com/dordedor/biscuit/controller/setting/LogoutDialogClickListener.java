package com.dordedor.biscuit.controller.setting;

import android.content.DialogInterface;

/**
 * The confirmed logout: the lists are synced a last time, then the account logs out, clears the
 * data and restarts the app (AccountManager.syncBoxesQuietly).
 */
class LogoutDialogClickListener implements DialogInterface.OnClickListener {

	private final SettingActivity settings;

	LogoutDialogClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Runs for whichever dialog button this listener is attached to; which is not checked.
		settings.syncAndLogout();
	}
}
