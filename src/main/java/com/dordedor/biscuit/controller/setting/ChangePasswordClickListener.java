/*
 * Opens the change-password screen from the settings activity whenever its account row is clicked,
 * and always reports the click as handled.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

class ChangePasswordClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	ChangePasswordClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ChangePasswordActivity_.intent(settings).start();
		return true;
	}
}
