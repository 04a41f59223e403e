package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing service, billing API version 3 (the
 * IInAppBillingService that the Play Store app serves to bound apps; no registry serves it). It
 * runs in the app's own process and keeps the owned in-app items per package and SKU. It answers
 * unpaid: it owns nothing by default and takes no payment (a buy request is answered "billing
 * unavailable"). Only a test's own call to {@link #givePurchase} puts an item in; consuming removes
 * it for real.
 */
public final class IInAppBillingService {
	static final int RESULT_OK = 0;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private static final IInAppBillingService SERVICE = new IInAppBillingService();

	/** Purchase data as Play hands it out, by package + "/" + SKU. */
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private int nextOrder = 1;

	private IInAppBillingService() {
	}

	/**
	 * The service as a bound app sees it.
	 */
	public static IInAppBillingService connect(Context context) {
		return SERVICE;
	}

	/**
	 * Test use only: the user owns sku in packageName, as after a paid purchase with this developer
	 * payload. Returns the purchase token.
	 */
	public static String givePurchase(String packageName, String sku, String developerPayload) throws JSONException {
		synchronized (SERVICE) {
			String token = UUID.randomUUID().toString();
			SERVICE.owned.put(packageName + "/" + sku, new JSONObject().put("orderId", "order." + SERVICE.nextOrder++)
					.put("packageName", packageName).put("productId", sku).put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0).put("developerPayload", developerPayload).put("purchaseToken", token));
			return token;
		}
	}

	public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
		// Play can also answer OK for "subs" and for API versions above 3. Here both get billing
		// unavailable.
		return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	/**
	 * No payment can be made here, so no buy intent is handed out.
	 */
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", owned.containsKey(packageName + "/" + sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_BILLING_UNAVAILABLE);
		return bundle;
	}

	/**
	 * The owned items of packageName, all in one page (no continuation token).
	 */
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		if ("inapp".equals(type)) {
			for (JSONObject purchase : owned.values()) {
				if (packageName.equals(purchase.optString("packageName"))) {
					skus.add(purchase.optString("productId"));
					data.add(purchase.toString());
				}
			}
		}
		Bundle bundle = new Bundle();
		// Unlike Play, no INAPP_DATA_SIGNATURE_LIST is put in, so reading signatures from this
		// bundle gives null.
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return bundle;
	}

	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Iterator<JSONObject> it = owned.values().iterator(); it.hasNext(); ) {
			JSONObject purchase = it.next();
			if (packageName.equals(purchase.optString("packageName")) && purchase.optString("purchaseToken").equals(purchaseToken)) {
				it.remove();
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}
}
