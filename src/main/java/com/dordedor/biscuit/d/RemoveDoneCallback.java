/*
 * Ends the removal flow. On success the outer callback receives a null status before the sync
 * listener's onDataChanged fires. On failure only UNKNOWN_ERROR is reported.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginResult;
import com.evernote.client.android.OnClientCallback;

class RemoveDoneCallback extends OnClientCallback<Void> {
    final NotebookRemoveCallback parent;

    RemoveDoneCallback(NotebookRemoveCallback parent) {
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
