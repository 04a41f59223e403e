package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

import com.dordedor.biscuit.controller.auth.AuthActivity_;

/**
 * The logout row: a user who skipped login is sent to the auth screen instead; otherwise the
 * logout is confirmed first.
 */
class LogoutClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	LogoutClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// A signed-in account opens the auth screen marked as coming from settings; any other
		// account gets the logout confirmation.
		if (settings.account.isSignedIn()) {
			AuthActivity_.intent(settings).fromSettings(true).start();
		} else {
			settings.showLogoutDialog();
		}
		// true marks the click as handled.
		return true;
	}
}
