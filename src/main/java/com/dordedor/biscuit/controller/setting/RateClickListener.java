/*
 * Settings row listener that opens this app's store listing.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the app's page in the Play Store to rate it.
 */
class RateClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	RateClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The market scheme with the package name read at run time lets a store app open this
		// app's own details page.
		settings.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + settings.getPackageName())));
		// True marks the click as handled.
		return true;
	}
}
