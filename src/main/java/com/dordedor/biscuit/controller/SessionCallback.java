/*
 * Handles the result of a session check. Success clears the account helper's login callback. An
 * error is dispatched on its message: it either shows the error, logs out and restarts, or lets
 * the box manager handle a skipped login.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class SessionCallback implements LoginCallback {

    final MainActivity owner;

    SessionCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LoginResult error, Object result) {
        handleResponse(error, (Void) result);
    }

    /**
     * @param error  失敗した場合には何らかの情報が入ってくる。
     */
    public void handleResponse(LoginResult error, Void result) {
        if (error != null) {
            handleError(error);
        } else {
            clearSession();
        }
    }

    private void handleError(LoginResult error) {
        // Messages are compared exactly, and an error whose message matches none of the three
        // branches gets no handling here.
        if ("app expired".equals(error.message)) {
            owner.accountHelper.showError(owner, error);
        } else if ("not logged in".equals(error.message)) {
            owner.accountHelper.logoutAndRestart();
        } else if (AccountManager.skippedLogin.message.equals(error.message)) {
            owner.boxManager.handleSkippedLogin();
        }
    }

    private void clearSession() {
        owner.accountHelper.setLoginCallback(null);
    }
}
