/*
 * Handles the reply from users/me/browser_extension_state. Errors close the wait dialog and go to
 * ApiErrorHandler. Otherwise the state string is applied to the purchase page, and only "own it"
 * ends the flow; any other value goes on to the inventory query.
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

import org.json.JSONObject;

class StateQueryCallback implements LoginCallback {
    final BrowserExtensionBaseActivity outer;

    StateQueryCallback(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void onResult(LoginResult loginresult, Object obj) {
        onStateReceived((LoginResult) loginresult, (JSONObject) obj);
    }

    public void onStateReceived(LoginResult loginresult, JSONObject jsonobject) {
        if (loginresult != null) {
            outer.progressDialog.dismiss();
            ApiErrorHandler.handleError(outer, loginresult);
        } else {
            // optString yields an empty string when state is absent, so a missing field also leads
            // to the inventory query.
            String s = jsonobject.optString("state");
            outer.purchaseFragment.setState(s);
            if ("own it".equals(s)) {
                outer.progressDialog.dismiss();
            } else {
                outer.queryInventory();
            }
        }
    }
}
