/*
 * Starts an Evernote export when its row is clicked. A wait dialog is shown first and then passed
 * to EvernoteExportCallback, which closes it when the export reports back.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;
import android.preference.Preference;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;

class EvernoteExportClickListener implements Preference.OnPreferenceClickListener {

	/**
	 * Package-private because EvernoteExportCallback reaches the activity and its Evernote service
	 * through this field.
	 */
	final SettingActivity settings;

	EvernoteExportClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ProgressDialog progressDialog = DialogHelper.showProgressRes(settings,
				R.string.common_wait);
		settings.evernote.exportNotes(new EvernoteExportCallback(this, progressDialog));
		return true;
	}
}
