/*
 * Handles the server's sync response. An error clears the syncing flag and reaches the optional
 * callback. On success, the server data and the JSON that was sent are merged into the cookie
 * store, and SyncDoneCallback completes the sync.
 */
package com.dordedor.biscuit.account;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

import org.json.JSONObject;

class SyncCallback implements LoginCallback<JSONObject> {
	final AccountManager manager;
	final LoginCallback callback;
	final JSONObject json;

	SyncCallback(AccountManager manager, LoginCallback callback, JSONObject json) {
		this.manager = manager;
		this.callback = callback;
		this.json = json;
	}

	@Override
	public void onResult(LoginResult result, JSONObject data) {
		if (result != null) {
			// Error
			manager.syncing = false;
			if (callback != null) {
				callback.onResult(result, null);
			}
		} else {
			// Success
			manager.cookies.mergeJsonAsync(data, json, new SyncDoneCallback(this, result));
		}
	}
}
