package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

/**
 * Starts a mail to support with the device details.
 */
class SupportClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	SupportClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.sendSupportEmail();
		// true marks the click as handled.
		return true;
	}
}
