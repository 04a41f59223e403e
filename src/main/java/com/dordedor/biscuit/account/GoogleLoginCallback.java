/*
 * Handles the Google login response. An error goes straight to the caller's callback; on success
 * any user_id in the body becomes the account id before syncAndNotify runs.
 */
package com.dordedor.biscuit.account;

import org.json.JSONObject;

import com.dordedor.login.JsonUtils;
import com.dordedor.login.LoginResult;

class GoogleLoginCallback implements com.dordedor.login.LoginCallback {
  final AccountManager manager;
  final com.dordedor.login.LoginCallback callback;

  GoogleLoginCallback(AccountManager manager, com.dordedor.login.LoginCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onResult(LoginResult error, Object result) {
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
      // The AccountManager override of setUserId also saves this id to preferences.
      if (response.has("user_id")) {
        String id = JsonUtils.optStringOrNull(response, "user_id");
        this.manager.setUserId(id);
      }
      this.manager.syncAndNotify(callback);
    }
  }
}
