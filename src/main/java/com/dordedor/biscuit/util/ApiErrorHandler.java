/*
 * Handles a failed login result. A "not logged in" message signs the user out and restarts; any
 * other result opens a dialog with the server's detail text, or with a generic message when there
 * is no detail.
 */
package com.dordedor.biscuit.util;

import android.app.Activity;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.login.DialogHelper;
import com.dordedor.login.LoginResult;

public class ApiErrorHandler {

    public static void handleError(Activity activity, LoginResult result) {
        if ("not logged in".equals(result.message)) {
            ContextCache.getInstance(activity).logoutAndRestart();
        } else {
            // An empty detail counts as missing, so result.message is formatted into the
            // common_unknown_error string instead.
            if (result.detail != null && !result.detail.equals("")) {
                DialogHelper.showMessage(activity, result.detail);
            } else {
                DialogHelper.showMessage(activity, String.format(activity.getResources().getString(R.string.common_unknown_error), result.message));
            }
        }
    }

}
