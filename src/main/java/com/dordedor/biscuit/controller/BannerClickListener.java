package com.dordedor.biscuit.controller;

import android.view.View;

import com.dordedor.biscuit.controller.browserextension.BrowserExtensionActivity_;
import com.dordedor.login.AppUtils;

/**
 * Opens the browser-extension screen from the banner; the banner is not shown again.
 */
class BannerClickListener implements View.OnClickListener {
	final MainActivity owner;

	BannerClickListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Saved first, so the banner stays hidden even if the launch below fails.
		owner.preferences.getCheckedChromeOut().put(true);
		AppUtils.getContentView(owner).removeView(owner.bannerView);
		BrowserExtensionActivity_.createLauncher(owner).launch();
	}
}
