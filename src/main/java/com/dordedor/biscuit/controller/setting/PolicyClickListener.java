/*
 * Settings row listener that opens the privacy policy page.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

import com.dordedor.biscuit.controller.termsandpolicy.TermsAndPolicyActivity_;

/**
 * Opens the privacy policy page.
 */
class PolicyClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	PolicyClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The false isTerms extra selects the privacy policy page rather than the terms.
		TermsAndPolicyActivity_.intentBuilder(settings).isTerms(false).start();
		// True marks the click as handled.
		return true;
	}
}
