/*
 * Whatever the first result is, sends a logout request to the API client, and LogoutDoneCallback
 * finishes the local sign-out.
 */
package com.dordedor.biscuit.account;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class LogoutCallback implements LoginCallback<Void> {
	final AccountManager manager;

	LogoutCallback(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(LoginResult result, Void data) {
		manager.getApiClient().request("logout", null,
				new LogoutDoneCallback(this));
	}
}
