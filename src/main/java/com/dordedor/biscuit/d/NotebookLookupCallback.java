/*
 * Resolves a notebook by the name given at construction, and creates one under that name when no
 * listed notebook matches. The first match goes to the LoginCallback with a null status. Otherwise
 * createNotebook is chained with a NotebookCreatedCallback, which reports back through this
 * object's callback.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.evernote.client.android.AsyncNoteStoreClient;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;

import java.util.List;

class NotebookLookupCallback extends OnClientCallback<List<Notebook>> {
    final EvernoteSync sync;
    final String notebookName;
    final LoginCallback callback;
    final AsyncNoteStoreClient client;

    NotebookLookupCallback(EvernoteSync sync,
                           String notebookName,
                           LoginCallback callback,
                           AsyncNoteStoreClient client) {
        this.sync = sync;
        this.notebookName = notebookName;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onSuccess(List<Notebook> result) {
        for (Notebook nb : result) {
            if (nb.getName().equals(notebookName)) {
                callback.onResult(null, nb);
                return;
            }
        }
        Notebook notebook = new Notebook();
        notebook.setName(notebookName);
        client.createNotebook(notebook, new NotebookCreatedCallback(this));
    }

    @Override
    public void onException(Exception e) {
        // The stack trace is printed before the caller is told that the lookup failed with
        // UNKNOWN_ERROR and no notebook.
        e.printStackTrace();
        callback.onResult(LoginResult.UNKNOWN_ERROR, null);
    }
}
