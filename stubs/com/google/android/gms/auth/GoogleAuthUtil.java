package com.google.android.gms.auth;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GoogleAuthUtil (a sign-in service, not rebuilt): getToken
 * hands back "google:" + the account name, a token the backend stand-in accepts for loginGoogle.
 * A test may set {@link #testError} to make the next calls fail with it.
 */
public final class GoogleAuthUtil {
    /** Thrown by getToken while set: an IOException or a GoogleAuthException (or subclass). */
    public static Exception testError;

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (testError instanceof IOException) {
            throw (IOException) testError;
        }
        if (testError instanceof GoogleAuthException) {
            throw (GoogleAuthException) testError;
        }
        if (TextUtils.isEmpty(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        return "google:" + accountName;
    }
}
