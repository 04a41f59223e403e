/*
 * Handles clicks on the account row. When the account reports signed in, it opens the auth screen
 * flagged as coming from settings and consumes the click.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

import com.dordedor.biscuit.controller.auth.AuthActivity_;

class AuthRequiredAccountClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	AuthRequiredAccountClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Stays false when not signed in, so the click is left unconsumed.
		boolean handled = false;
		if (settings.account.isSignedIn()) {
			AuthActivity_.intent(settings).fromSettings(true).start();
			handled = true;
		}
		return handled;
	}
}
