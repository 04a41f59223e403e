/*
 * Settings row listener that opens the terms of use page.
 */
package com.dordedor.biscuit.controller.setting;

import android.preference.Preference;

import com.dordedor.biscuit.controller.termsandpolicy.TermsAndPolicyActivity_;

/**
 * Opens the terms of use page.
 */
class TermsClickListener implements Preference.OnPreferenceClickListener {

	private final SettingActivity settings;

	TermsClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The true isTerms extra picks the terms page; PolicyClickListener passes false for the
		// privacy policy.
		TermsAndPolicyActivity_.intentBuilder(settings).isTerms(true).start();
		// True marks the click as handled.
		return true;
	}
}
