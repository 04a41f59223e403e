package com.dordedor.biscuit.controller;

import android.app.Activity;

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
}
