package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Google Play services' UserRecoverableAuthException (see GoogleAuthUtil): carries
 * the intent of the screen that lets the user fix the problem.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** A copy, so callers cannot change the stored intent. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
