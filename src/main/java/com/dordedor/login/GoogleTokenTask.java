/*
 * Fetches a Google OAuth token off the main thread for one account and scope. doInBackground calls
 * fetchToken, which returns the token or an empty string and records any failure in error.
 * onPostExecute calls deliverToken on the main thread, which handles the error and then pushes a
 * non-empty token to the owner's loginSession. Recoverable failures open a screen with request
 * 1002, and GoogleAccountLogin answers that result by running a new task.
 */
package com.dordedor.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dordedor.biscuit.R;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

class GoogleTokenTask extends AsyncTask<Void, Void, String> {
    final GoogleAccountLogin owner;
    private final Activity activity;
    private final String accountName;
    private final String scope;
    /** The failure of the fetch, handled on the main thread once the task is done. */
    private Exception error;

    public GoogleTokenTask(GoogleAccountLogin owner, Activity activity, String accountName, String scope) {
        this.owner = owner;
        this.activity = activity;
        this.accountName = accountName;
        this.scope = scope;
    }

    /**
     * Only these two exception types start recovery with request 1002; others are shown as an error.
     */
    private void handleError(Exception e)
    {
        if ((e instanceof GooglePlayServicesAvailabilityException)) {
            int statusCode = ((GooglePlayServicesAvailabilityException)e).getConnectionStatusCode();
            // The dialog's outcome returns to the activity as request 1002.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, this.activity, 1002);
            dialog.show();
        } else if ((e instanceof UserRecoverableAuthException)) {
            Intent recoveryIntent = ((UserRecoverableAuthException)e).getIntent();
            this.activity.startActivityForResult(recoveryIntent, 1002);
        } else {
            // Any other failure shows common_unknown_error with the exception message formatted
            // into it.
            DialogHelper.showMessage(this.activity, String.format(this.activity.getString(R.string.common_unknown_error), e.getMessage()));
        }
    }

    protected String fetchToken(Void[] params)
    {
        // Starts empty, so a failed fetch produces no token and deliverToken emits nothing.
        String str = "";
        try {
            // getToken blocks on network access, which is why it runs from doInBackground.
            str = GoogleAuthUtil.getToken(this.activity, this.accountName, this.scope);
        } catch (UserRecoverableAuthException recoverableException) {
            error = recoverableException;
        } catch (IOException ioException) {
            error = ioException;
        } catch (GoogleAuthException authException) {
            error = authException;
        }
        return str;
    }

    protected void deliverToken(String token) {
        super.onPostExecute(token);
        // The error dialog and the recovery screen need the main thread, not the fetch's.
        if (error != null) {
            handleError(error);
        }
        // TextUtils.isEmpty treats null and "" alike, so only a real token is emitted.
        if (!TextUtils.isEmpty(token)) {
            this.owner.loginSession.onNext(token);
        }
    }

    protected String doInBackground(Void[] params)
    {
        return fetchToken(params);
    }

    protected void onPostExecute(String token)
    {
        deliverToken(token);
    }
}
