/*
 * Adapts a JSON request result for the caller: an error result is passed on unchanged, a success
 * becomes a null result, and the data is always dropped. The wrapped callback must be non-null.
 */
package com.dordedor.biscuit.account;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

import org.json.JSONObject;

class CompletionCallback implements LoginCallback<JSONObject> {
	final AccountManager owner;
	final LoginCallback callback;

	CompletionCallback(AccountManager owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(LoginResult result, JSONObject data) {
		if (result != null) {
			// Error
			callback.onResult(result, null);
		} else {
			// Success
			callback.onResult(null, null);
		}
	}
}
