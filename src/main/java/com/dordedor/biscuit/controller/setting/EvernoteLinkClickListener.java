/*
 * Toggles the Evernote link from its row. A linked account is unlinked and the transfer rows are
 * refreshed right away; otherwise the login flow starts from the activity.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

class EvernoteLinkClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	EvernoteLinkClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (settings.evernote.isLinked()) {
			settings.evernote.unlink();
			settings.updateTransferPreferences();
		} else {
			// Rows refresh later, once onActivityResult gets the login result and the sync
			// callback runs.
			settings.evernote.link(settings);
		}
		return true;
	}
}
