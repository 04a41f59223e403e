package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

/**
 * Enables or disables the rows tied to background watching as soon as that switch changes.
 */
class AccountPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	private final SettingActivity settings;

	AccountPreferenceChangeListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is passed in because the stored value is not yet updated during this callback.
		settings.setAccountEnabled((Boolean) newValue);
		return true;
	}
}
