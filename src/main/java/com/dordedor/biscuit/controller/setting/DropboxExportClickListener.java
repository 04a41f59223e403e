package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;
import android.preference.Preference;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;

/**
 * Shows a wait dialog and starts a Dropbox export; DropboxExportCallback closes the dialog when it
 * ends.
 */
class DropboxExportClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	DropboxExportClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The progress dialog is handed to the callback, which alone dismisses it.
		ProgressDialog progressDialog = DialogHelper.showProgressRes(settings,
				R.string.common_wait);
		// The dialog stays up until exportFiles calls this callback.
		settings.dropbox.exportFiles(new DropboxExportCallback(this, progressDialog));
		// Returning true marks the click as handled.
		return true;
	}
}
