package com.dordedor.biscuit.controller.setting;

import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

/**
 * Runs after the Evernote login sync. A non-null result unlinks, refreshes the transfer rows and
 * reports the error; null refreshes the transfer rows.
 */
class EvernoteAuthCallback implements LoginCallback<Void> {

	private final SettingActivity settings;

	EvernoteAuthCallback(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public void onResult(LoginResult result, Void request) {
		if (result != null) {
			settings.evernote.unlink();
			settings.updateTransferPreferences();
			ApiErrorHandler.handleError(settings, result);
		} else {
			settings.updateTransferPreferences();
		}
	}
}
