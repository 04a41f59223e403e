/*
 * Handles clicks on the voice data row. When signed in, it opens the auth screen from settings and
 * returns false; otherwise it returns true without starting anything.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

import com.dordedor.biscuit.controller.auth.AuthActivity_;

class VoiceDataClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	VoiceDataClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = true;
		if (settings.account.isSignedIn()) {
			AuthActivity_.intent(settings).fromSettings(true).start();
			handled = false;
		}
		return handled;
	}
}
