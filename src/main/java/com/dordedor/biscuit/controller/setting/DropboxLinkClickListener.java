package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

/**
 * Toggles the Dropbox link. Unlinking refreshes the rows at once; linking finishes in onResume
 * (DropboxSession.resume), which refreshes them.
 */
class DropboxLinkClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	DropboxLinkClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (settings.dropbox.isLinked()) {
			settings.dropbox.unlink();
			// Unlinking finishes here, so the rows update now; linking returns through onResume
			// instead.
			settings.updateTransferPreferences();
		} else {
			settings.dropbox.link(settings);
		}
		// Returning true marks the click as handled.
		return true;
	}
}
