/*
 * Continues a chain once a notebook is ready. A non-null status is passed on to the outer callback
 * unchanged. On success the notebook is reset through the sync object, and the chain continues in
 * NotesPurgeCallback.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.evernote.edam.type.Notebook;

class NotebookReadyCallback implements LoginCallback<Notebook> {
    final EvernoteSync sync;
    final LoginCallback<Void> callback;
    NotebookReadyCallback(EvernoteSync sync, LoginCallback<Void> callback) {
        this.sync = sync;
        this.callback = callback;
    }

    @Override
    public void onResult(LoginResult result, Notebook notebook) {
        if (result != null) {
            callback.onResult(result, null);
        } else {
            sync.resetNotebook(notebook, new NotesPurgeCallback(this, notebook));
        }
    }
}
