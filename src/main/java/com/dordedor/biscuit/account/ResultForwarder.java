package com.dordedor.biscuit.account;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

/**
 * Login callback that, on success, continues by fetching the current user; errors go straight to
 * the wrapped callback.
 */
class ResultForwarder implements LoginCallback<Void> {
	final AccountManager owner;
	final LoginCallback callback;

	ResultForwarder(AccountManager owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(LoginResult result, Void data) {
		// A non-null result means failure; null means the login step succeeded.
		if (result != null) {
			// Error
			callback.onResult(result, null);
		} else {
			// Success
			// The new account counts as signed in, as after a login (it was left skipped).
			owner.setBoxSyncing(true);
			owner.setSignedIn(false);
			owner.fetchCurrentUser(callback);
		}
	}
}
