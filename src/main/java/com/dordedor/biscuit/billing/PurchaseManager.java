/*
 * startSetup connects on the main looper and checks for v3 support. Every other operation needs
 * that setup to have succeeded and dispose not to have run, and throws IllegalStateException
 * otherwise. queryInventoryAsync and consumeAsync do their work through BackgroundExecutor and
 * post the listener call back to the main handler, skipping it once disposed. launchPurchaseFlow
 * starts Play's buy screen, and the flow ends in handleActivityResult. asyncOperation holds the
 * running operation's name: flagStartAsync refuses a second operation until flagEndAsync clears
 * it.
 */
package com.dordedor.biscuit.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;

/**
 * The in-app billing (API v3) helper: connects to Google Play's billing service, reads the owned
 * items, runs the purchase flow and consumes purchases. Listeners are called on the main thread;
 * only one asynchronous operation may run at a time.
 */
public class PurchaseManager {
	/**
	 * Passed as the API version to every billing service call.
	 */
	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * 0 is Play's success code; the negative codes are the helper's own, and ApiResult.describe
	 * names them.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	static final int IABHELPER_USER_CANCELLED = -1005;
	static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	static final int IABHELPER_MISSING_TOKEN = -1007;
	static final int IABHELPER_INVALID_CONSUMPTION = -1010;

	private final Context context;
	/**
	 * Setup runs here and every asynchronous listener call is posted here.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IInAppBillingService service;
	private boolean setupDone;
	private boolean disposed;
	/**
	 * Null when no operation is running; otherwise its name, which the exception message reports.
	 */
	private String asyncOperation;

	/**
	 * The purchase flow's state, kept from launchPurchaseFlow until handleActivityResult. A
	 * non-null purchaseListener marks a flow that is waiting for its result.
	 */
	private int requestCode;
	private String purchasingItemType;
	private PurchaseResultListener purchaseListener;

	public PurchaseManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Connects to the billing service; the listener hears, after this call returns, whether in-app
	 * billing v3 is available.
	 */
	public void startSetup(final PurchaseListener2 listener) {
		checkNotDisposed();
		if (setupDone)
			throw new IllegalStateException("IAB helper is already set up.");
		// Posted rather than run at once, so the listener is always called after startSetup has
		// returned.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// When dispose ran between the post and now, nothing connects and the listener is
				// never called.
				if (disposed)
					return;
				service = IInAppBillingService.connect(context);
				int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
				// setupDone stays false, so later operations throw from checkReady.
				if (response != BILLING_RESPONSE_RESULT_OK) {
					listener.onSetupFinished(new ApiResult(response, "Error checking for billing v3 support."));
					return;
				}
				setupDone = true;
				listener.onSetupFinished(new ApiResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * Reads the owned in-app items on a background thread.
	 */
	public void queryInventoryAsync(final ExtensionCheckListener listener) {
		checkReady("queryInventory");
		// Throws when another operation is running, before any background work starts.
		flagStartAsync("refresh inventory");
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				PreferenceStore inventory = new PreferenceStore();
				ApiResult result = queryPurchases(inventory);
				// Cleared on the background thread before delivery, so the listener may start
				// another operation straight away.
				flagEndAsync();
				deliver(result.isFailure() ? null : inventory, result, listener);
			}
		});
	}

	private void deliver(final PreferenceStore inventory, final ApiResult result, final ExtensionCheckListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed)
					listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/**
	 * Reads page after page: the first request sends a null continuation token, and the loop goes
	 * on while a page returns a non-empty INAPP_CONTINUATION_TOKEN. On any error the items filled
	 * in so far are dropped, because queryInventoryAsync then delivers null.
	 */
	private ApiResult queryPurchases(PreferenceStore inventory) {
		String continueToken = null;
		do {
			Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
			int response = responseCode(owned);
			if (response != BILLING_RESPONSE_RESULT_OK)
				return new ApiResult(response, "Error refreshing inventory (querying owned items).");
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			// Both lists must be present; only the data list is read.
			if (data == null || owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") == null)
				return new ApiResult(IABHELPER_BAD_RESPONSE, "Error refreshing inventory (querying owned items).");
			try {
				// One unparsable entry fails the whole query. Entries are keyed by sku, so a later
				// entry replaces an earlier one with the same sku.
				for (String purchaseData : data)
					inventory.addPurchase(new Product(ITEM_TYPE_INAPP, purchaseData));
			} catch (JSONException e) {
				return new ApiResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
			}
			continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (continueToken != null && !continueToken.isEmpty());
		return new ApiResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	/**
	 * Starts Play's buy screen for sku; the outcome comes back through the activity's
	 * onActivityResult, which must pass it to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseResultListener listener, String extraData) {
		checkReady("launchPurchaseFlow");
		flagStartAsync("launchPurchaseFlow");
		// Runs on the caller's thread, not in the background.
		Bundle buyIntent = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
		int response = responseCode(buyIntent);
		// On failure the flag is cleared and the listener is called at once, within this call,
		// with a null product.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			flagEndAsync();
			listener.onPurchaseFinished(new ApiResult(response, "Unable to buy item"), null);
			return;
		}
		PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
		// Stored before the buy screen starts, so handleActivityResult can match the request code.
		this.requestCode = requestCode;
		purchasingItemType = ITEM_TYPE_INAPP;
		purchaseListener = listener;
		try {
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Clearing purchaseListener makes handleActivityResult ignore any later result for
			// this request code.
			flagEndAsync();
			purchaseListener = null;
			listener.onPurchaseFinished(new ApiResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
	}

	/**
	 * Takes the result of the buy screen; false when requestCode is not the purchase flow's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for other request codes, and when no flow is waiting (including after
		// dispose), so the activity can handle its own results.
		if (requestCode != this.requestCode || purchaseListener == null)
			return false;
		checkReady("handleActivityResult");
		// The flag and listener are cleared before the listener runs, so the listener can start a
		// new flow.
		flagEndAsync();
		PurchaseResultListener listener = purchaseListener;
		purchaseListener = null;
		if (data == null) {
			listener.onPurchaseFinished(new ApiResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// Missing extras, or a missing RESPONSE_CODE, count as OK.
		int response = data.getExtras() == null ? BILLING_RESPONSE_RESULT_OK : responseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// A product is returned only when both the result code and the response are OK. RESULT_OK
		// with another response reports that response; RESULT_CANCELED reports -1005; any other
		// result code reports -1006. Unlike the asynchronous operations, the listener is called on
		// the caller's thread.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null) {
				listener.onPurchaseFinished(new ApiResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchaseData"), null);
				return true;
			}
			Product product;
			try {
				product = new Product(purchasingItemType, purchaseData);
			} catch (JSONException e) {
				listener.onPurchaseFinished(new ApiResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			listener.onPurchaseFinished(new ApiResult(BILLING_RESPONSE_RESULT_OK, "Success"), product);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onPurchaseFinished(new ApiResult(response, "Problem purchasing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onPurchaseFinished(new ApiResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onPurchaseFinished(new ApiResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Consumes product on a background thread, so that it can be bought again.
	 */
	public void consumeAsync(final Product product, final PurchaseListener listener) {
		checkReady("consume");
		flagStartAsync("consume");
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final ApiResult result = consume(product);
				flagEndAsync();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!disposed)
							listener.onConsumeFinished(product, result);
					}
				});
			}
		});
	}

	/**
	 * Only in-app items with a non-empty token reach the service. Products from Product.savedIn
	 * are always of type inapp.
	 */
	private ApiResult consume(Product product) {
		if (!ITEM_TYPE_INAPP.equals(product.itemType))
			return new ApiResult(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + product.itemType + "' can't be consumed.");
		if (product.token == null || product.token.isEmpty())
			return new ApiResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + product.sku);
		int response = service.consumePurchase(API_VERSION, context.getPackageName(), product.token);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return new ApiResult(response, "Error consuming sku " + product.sku);
		return new ApiResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + product.sku);
	}

	/**
	 * Ends the use of the billing service; no listener is called after this.
	 */
	public void dispose() {
		// asyncOperation is left as it is. Posted callbacks check disposed, so none of them reach
		// a listener after this.
		setupDone = false;
		disposed = true;
		purchaseListener = null;
	}

	private static int responseCode(Bundle bundle) {
		Object code = bundle.get("RESPONSE_CODE");
		// Any Number is accepted through intValue, whether the service sends an Integer or a Long.
		return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
	}

	private void checkNotDisposed() {
		if (disposed)
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
	}

	private void checkReady(String operation) {
		checkNotDisposed();
		if (!setupDone)
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
	}

	/**
	 * Synchronized because an operation is started on the caller's thread and may be ended on a
	 * background thread.
	 */
	private synchronized void flagStartAsync(String operation) {
		if (asyncOperation != null)
			throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation(" + asyncOperation + ") is in progress.");
		asyncOperation = operation;
	}

	private synchronized void flagEndAsync() {
		asyncOperation = null;
	}
}
