/*
 * Starts the peek export when its row is clicked. It shows a wait dialog and passes it to
 * EvernotePeekExportCallback, which dismisses it when the export reports back.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;
import android.preference.Preference;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;

class EvernotePeekExportClickListener implements Preference.OnPreferenceClickListener {

	/**
	 * Package-private because EvernotePeekExportCallback uses it to reach the activity.
	 */
	final SettingActivity settings;

	EvernotePeekExportClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ProgressDialog progressDialog = DialogHelper.showProgressRes(settings,
				R.string.common_wait);
		settings.evernote.peekExport(new EvernotePeekExportCallback(this, progressDialog));
		return true;
	}
}
