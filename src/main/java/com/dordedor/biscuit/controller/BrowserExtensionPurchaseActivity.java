package com.dordedor.biscuit.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.billing.Product;
import com.dordedor.biscuit.billing.PurchaseManager;
import com.dordedor.biscuit.controller.auth.AuthActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.login.ApiClient;
import com.dordedor.login.JsonBuilder;

/**
 * The start screen (StartActivity_): the services its generated subclass injects. At start it
 * settles a "browser_extension" purchase the server was not told of or that was not consumed, then
 * goes on to checkLoginState.
 */
public class BrowserExtensionPurchaseActivity extends Activity {
	protected BiscuitPreferences preferences;
	protected AccountManager cookieRepository;
	protected ApiClient apiClient;
	/** The billing helper; null once the screen is destroyed. */
	PurchaseManager purchaseManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One helper per screen; onDestroy disposes it.
		purchaseManager = new PurchaseManager(this);
		purchaseManager.startSetup(new PurchaseSetupListener(this));
	}

	/**
	 * Once billing is set up: a purchase saved in preferences goes to the server's ownership check;
	 * otherwise, until one inventory query has succeeded, the owned items are looked through
	 * (BrowserExtensionChecker saves a purchase it finds, for the next start).
	 */
	void checkPendingPurchase() {
		// At most one purchase is saved, and it is taken as a "browser_extension" one.
		Product pending = Product.savedIn(preferences, "browser_extension");
		if (pending != null) {
			apiClient.get("users/me/browser_extension_state", null, new OwnershipCheckCallback(this, pending));
		} else if (!preferences.getCheckedInventory().get()) {
			purchaseManager.queryInventoryAsync(new BrowserExtensionChecker(this));
		} else {
			checkLoginState();
		}
	}

	/**
	 * Tells the server of the purchase; PurchaseResultCallback consumes it once the server took it.
	 */
	void submitPurchase(Product product) {
		// Only the token and order id identify the purchase to the server; the developer payload
		// is not sent.
		JsonBuilder params = new JsonBuilder().putObject("store", "google").putObject("google_token", product.getToken()).putObject("google_order_id", product.getOrderId());
		apiClient.post("purchase/browser_extension", params, new PurchaseResultCallback(this, product));
	}

	/**
	 * Consumes the purchase; PurchaseRefreshCallback then clears it from preferences. A server answer
	 * that comes after onDestroy is dropped, and the purchase stays saved for the next start.
	 */
	void consumePurchase(Product product) {
		if (purchaseManager != null)
			purchaseManager.consumeAsync(product, new PurchaseRefreshCallback(this));
	}

	/**
	 * Opens the main screen or the auth screen once the purchase check is done.
	 */
	void checkLoginState() {
		if (cookieRepository.isBoxSynced() || cookieRepository.isSignedIn()) {
			MainActivity_.intent(this).start();
		} else {
			AuthActivity_.intent(this).start();
		}
		// This screen finishes either way, so Back does not return to it.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The purchase callbacks check for null, so a late answer does not reach a disposed helper.
		if (purchaseManager != null) {
			// Disposing makes the helper skip listener calls already posted for it.
			purchaseManager.dispose();
			purchaseManager = null;
		}
	}
}
