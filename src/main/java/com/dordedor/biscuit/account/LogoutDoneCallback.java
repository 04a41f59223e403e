/*
 * Ignores the server's answer and always signs out locally: it marks the user signed out, clears
 * every stored cookie, then logs out and restarts.
 */
package com.dordedor.biscuit.account;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

import org.json.JSONObject;

class LogoutDoneCallback implements LoginCallback<JSONObject> {
	final LogoutCallback parent;
	
	LogoutDoneCallback(LogoutCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(LoginResult result, JSONObject data) {
		parent.manager.setSignedIn(false);
		parent.manager.cookies.clearAll();
		parent.manager.logoutAndRestart();
	}
}
