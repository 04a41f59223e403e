/*
 * Forwards each change of the watch-in-background switch to setBakeItRowsEnabled, so the dependent
 * rows follow the new value.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

class WatchInBackgroundChangeListener implements Preference.OnPreferenceChangeListener {

	private final SettingActivity settings;

	WatchInBackgroundChangeListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The cast expects a Boolean value, and returning true accepts the change so it gets
		// saved.
		settings.setBakeItRowsEnabled((Boolean) newValue);
		return true;
	}
}
