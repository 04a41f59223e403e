/*
 * Fills GoogleAccountLogin's context and connectivity manager. Unlike SharedFacebookManager,
 * getInstance builds a new object on each call, so each one has its own loginSession.
 */
package com.dordedor.login;

import android.content.Context;
import android.net.ConnectivityManager;

public final class SharedGoogleLogin extends GoogleAccountLogin {
    private Context localContext;

    private SharedGoogleLogin(Context localContext) {
        this.localContext = localContext;
        initServices();
    }

    public static SharedGoogleLogin getInstance(Context context) {
        return new SharedGoogleLogin(context);
    }

    private void initServices() {
        connectivityManager = ((ConnectivityManager) localContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        context = localContext;
    }
}
