package com.dordedor.biscuit.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.login.ApiClient;

/**
 * The start screen (StartActivity_): the services its generated subclass injects.
 */
public class BrowserExtensionPurchaseActivity extends Activity {
	protected BiscuitPreferences preferences;
	protected AccountManager cookieRepository;
	protected ApiClient apiClient;

	/**
	 * Opens the main screen or the auth screen once the purchase check is done.
	 */
	void checkLoginState() {
		if (cookieRepository.isBoxSynced() || cookieRepository.isSignedIn()) {
			MainActivity_.intent(this).start();
		} else {
			// The auth screen joins later; until then it is named by its class name.
			startActivity(new Intent().setClassName(this, "com.dordedor.biscuit.controller.auth.AuthActivity_"));
		}
		finish();
	}

	/**
	 * The generated subclass implements AndroidAnnotations' HasViews, whose findViewById is not
	 * generic.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
