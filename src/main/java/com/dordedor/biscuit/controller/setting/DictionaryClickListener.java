/*
 * Handles a click on the dictionary row by posting a DictionaryRunnable to the activity's handler,
 * so the picker starts on a later message-loop turn.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

class DictionaryClickListener implements Preference.OnPreferenceClickListener {

	/**
	 * Package-private so that DictionaryRunnable can reach the activity.
	 */
	final SettingActivity settings;

	DictionaryClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.handler.post(new DictionaryRunnable(this));
		return true;
	}
}
