/*
 * Works like the purge step but ends in RemoveDoneCallback. A delivered notebook is handed to the
 * sync object's purgeNotebook. A failure to get the notebook is reported to the outer callback as
 * UNKNOWN_ERROR with no data.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;

class NotebookRemoveCallback extends OnClientCallback<Notebook> {
    final EvernoteSync sync;
    final LoginCallback<Void> callback;

    NotebookRemoveCallback(EvernoteSync sync, LoginCallback<Void> callback) {
        this.sync = sync;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Notebook result) {
        sync.purgeNotebook(result, new RemoveDoneCallback(this));
    }

    @Override
    public void onException(Exception e) {
        callback.onResult(LoginResult.UNKNOWN_ERROR, null);
    }
}
