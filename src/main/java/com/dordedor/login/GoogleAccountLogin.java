/*
 * Google sign-in in two steps. startSignIn checks Play Services, then opens the account picker
 * with request 100, and the activity must forward its results to onActivityResult. A picked
 * account starts a GoogleTokenTask, which emits the OAuth token on loginSession. Requests 1001 and
 * 1002 return from recovery screens, and a successful one repeats the token fetch for the stored
 * account.
 */
package com.dordedor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;

import rx.subjects.PublishSubject;

public class GoogleAccountLogin {
    Context context;
    ConnectivityManager connectivityManager;
    private String accountName;
    private Activity activity;
    public PublishSubject loginSession = PublishSubject.create();

    /**
     * Space-separated OAuth2 scopes for profile and email, passed to GoogleAuthUtil.getToken.
     */
    private static String scope = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; the picked name arrives in the
            // authAccount extra.
            if (resultCode == -1) {
                this.accountName = data.getStringExtra("authAccount");
                new GoogleTokenTask(this, this.activity, this.accountName, scope).execute(new Void[0]);
            } else if (resultCode == 0) {
                Toast.makeText(this.context, "You must pick an account", 0).show();
            }
        } else {
            if ((requestCode != 1001) && (requestCode != 1002)) {
                return;
            }

            if (resultCode == -1) {
                onResolution(resultCode, data);
            }
        }
    }

    public void onResolution(int resultCode, Intent data) {
        if ((data != null) && (resultCode == -1))
            new GoogleTokenTask(this, this.activity, this.accountName, scope).execute(new Void[0]);
    }

    public void startSignIn(Activity activity) {
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (errorCode != 0) {
            Toast.makeText(activity, GooglePlayServicesUtil.getErrorString(errorCode), 1).show();
        } else {
            this.activity = activity;
            this.accountName = "";
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            activity.startActivityForResult(intent, 100);
        }
    }
}
