/*
 * Completes a registration. On success it takes the new id from the response, fires event_update
 * and tells the caller with null, null; on error it passes the error through.
 */
package com.dordedor.biscuit.account;

import org.json.JSONObject;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class RegisterCallback implements LoginCallback {
  final UserAccount account;
  final LoginCallback callback;

  RegisterCallback(UserAccount account, LoginCallback callback)
  {
    this.account = account;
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
      if (response.has("id"))
        account.setUserId(response.optString("id"));
      // The event fires after the id is set and before the caller is told.
      account.fireEvent("event_update");
      callback.onResult(null, null);
    }
  }
}
