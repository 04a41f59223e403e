/*
 * Ends a purge. Success tells the outer callback first, then signals the sync object's listener
 * that data changed. Failure reports UNKNOWN_ERROR and leaves the listener untouched.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginResult;
import com.evernote.client.android.OnClientCallback;

class PurgeDoneCallback extends OnClientCallback<Void> {
    final NotebookPurgeCallback parent;

    PurgeDoneCallback(NotebookPurgeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void result) {
        parent.callback.onResult(null, null);
        parent.sync.listener.onDataChanged();
    }

    @Override
    public void onException(Exception e) {
        parent.callback.onResult(LoginResult.UNKNOWN_ERROR, null);
    }
}
