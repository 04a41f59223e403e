package com.dordedor.biscuit.account;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

/**
 * Login callback that, on success, continues with the first sync, then by fetching the current
 * user; errors go straight to the wrapped callback.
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
		} else if (!owner.isBoxSynced()) {
			// Success
			// The new account counts as signed in, as after a login (it was left skipped), and
			// takes the server's lists in the same first sync; back here, the user is fetched.
			owner.syncAndNotify(this);
		} else {
			owner.fetchCurrentUser(callback);
		}
	}
}
