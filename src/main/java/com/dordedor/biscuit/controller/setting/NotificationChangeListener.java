/*
 * Keeps the notification detail rows in step with the notification switch by passing each new
 * value to setNotificationRowsEnabled.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

class NotificationChangeListener implements Preference.OnPreferenceChangeListener {

	private final SettingActivity settings;

	NotificationChangeListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The cast expects a Boolean value, and returning true lets the change be saved.
		settings.setNotificationRowsEnabled((Boolean) newValue);
		return true;
	}
}
