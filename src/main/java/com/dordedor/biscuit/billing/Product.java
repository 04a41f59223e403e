package com.dordedor.biscuit.billing;

import com.dordedor.biscuit.util.BiscuitPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, from the purchase data Play hands out (or, for a pending one, from the token
 * and order id saved in preferences).
 */
public class Product {
	final String itemType;
	final String sku;
	final String orderId;
	final String token;
	final String developerPayload;

	Product(String itemType, String purchaseData) throws JSONException {
		// Malformed data throws JSONException, which PurchaseManager reports as a bad response.
		JSONObject json = new JSONObject(purchaseData);
		this.itemType = itemType;
		// optString gives "" for a missing key, so these fields hold "" rather than null. The
		// token comes from "token", else "purchaseToken", else "".
		sku = json.optString("productId");
		orderId = json.optString("orderId");
		token = json.optString("token", json.optString("purchaseToken"));
		developerPayload = json.optString("developerPayload");
	}

	private Product(String sku, String orderId, String token) {
		itemType = PurchaseManager.ITEM_TYPE_INAPP;
		this.sku = sku;
		this.orderId = orderId;
		this.token = token;
		developerPayload = "";
	}

	/**
	 * The purchase of sku saved by saveTo and not yet cleared, or null when none is pending.
	 */
	public static Product savedIn(BiscuitPreferences preferences, String sku) {
		String token = preferences.getConsumableSkuToken().get();
		// Only token and order id are saved, not the SKU; the sku passed in is taken as is. An
		// empty token means nothing is pending.
		return token.isEmpty() ? null : new Product(sku, preferences.getConsumableSkuOrderId().get(), token);
	}

	/**
	 * Keeps the token and order id until the server has been told and the purchase consumed.
	 */
	public void saveTo(BiscuitPreferences preferences) {
		// Only one purchase is kept; saving another overwrites this one.
		preferences.getConsumableSkuToken().put(token);
		preferences.getConsumableSkuOrderId().put(orderId);
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
