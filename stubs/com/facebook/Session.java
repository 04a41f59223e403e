package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 Session (a sign-in service, not rebuilt). Opening a session
 * answers at once: by default it opens with the token "fb:" + {@link #testEmail}, which the
 * backend stand-in accepts; a test may set {@link #testOutcome} to a cancel or a failure.
 */
public class Session {
    public static String testEmail = "facebook.user@example.com";
    /** What the next openForRead does: OPENED, or CLOSED_LOGIN_FAILED with testError. */
    public static SessionState testOutcome = SessionState.OPENED;
    public static Exception testError = new Exception("User canceled login");

    private static Session active;
    private SessionState state = SessionState.CREATED;
    private String accessToken;

    public static Session getActiveSession() {
        return active;
    }

    public static void setActiveSession(Session session) {
        active = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void openForRead(OpenRequest request) {
        state = testOutcome;
        accessToken = state.isOpened() ? "fb:" + testEmail : null;
        if (request.callback != null) {
            request.callback.call(this, state, state.isOpened() ? null : testError);
        }
    }

    /**
     * This stub always returns false, since logins answer at once; the SDK returns true when it
     * handled the result.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        accessToken = null;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Session build() {
            return new Session();
        }
    }

    public static class OpenRequest {
        StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        /**
         * The permissions are ignored here.
         */
        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
