/*
 * Settings row listener that opens the help page in whatever app views web addresses.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.dordedor.biscuit.R;

/**
 * Opens the help page in the browser.
 */
class HelpClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	HelpClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The address comes from the setting_help_url string resource and is parsed into a Uri for
		// an ACTION_VIEW intent.
		settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.setting_help_url))));
		// True marks the click as handled.
		return true;
	}
}
