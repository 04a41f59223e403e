/*
 * Relays the password-change result to the caller's callback: the error when there is one,
 * otherwise null for both arguments. The response body is never read.
 */
package com.dordedor.biscuit.account;

import org.json.JSONObject;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class ChangePasswordCallback implements LoginCallback {
  final AccountManager manager;
  final LoginCallback callback;

  ChangePasswordCallback(AccountManager manager, LoginCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onResult(LoginResult error, Object result) {
    // Casting null succeeds, so a failed call with no body still reaches handleResponse.
    JSONObject response = (JSONObject) result;
    handleResponse(error, response);
   }

  public void handleResponse(LoginResult error, JSONObject response)
  {
    if (error != null)
    {
      callback.onResult(error, null);
    }
    else
    {
      callback.onResult(null, null);
    }
  }
}
