/*
 * Starts an Evernote import when its row is clicked. A wait dialog is shown first and then handed
 * to EvernoteImportCallback, which closes it once the import reports back.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;
import android.preference.Preference;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;

class EvernoteImportClickListener implements Preference.OnPreferenceClickListener {

	/**
	 * Package-private because EvernoteImportCallback reads the activity and its Evernote service
	 * through it.
	 */
	final SettingActivity settings;

	EvernoteImportClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ProgressDialog progressDialog = DialogHelper.showProgressRes(settings,
				R.string.common_wait);
		settings.evernote.importNotes(new EvernoteImportCallback(this, progressDialog));
		return true;
	}
}
