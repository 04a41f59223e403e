/*
 * Finds the notebook named Biscuit among the listed notebooks and hands it to the wrapped
 * callback, creating it when creation is allowed. The listing arrives in onSuccess, and the first
 * name match ends the search. With no match, a create call is chained through
 * CreateBiscuitNotebookCallback, which answers through this object's callback field.
 */
package com.dordedor.biscuit.d;

import com.evernote.client.android.AsyncNoteStoreClient;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;

import java.util.List;

class BiscuitNotebookCallback extends OnClientCallback<List<Notebook>> {
    final EvernoteSync sync;
    final OnClientCallback<Notebook> callback;
    final boolean createIfMissing;
    final AsyncNoteStoreClient client;

    BiscuitNotebookCallback(EvernoteSync sync,
                            OnClientCallback<Notebook> callback,
                            boolean createIfMissing,
                            AsyncNoteStoreClient client) {
        this.sync = sync;
        this.callback = callback;
        this.createIfMissing = createIfMissing;
        this.client = client;
    }

    @Override
    public void onSuccess(List<Notebook> result) {
        for (Notebook nb : result) {
            // Calling equals on the literal means a notebook with a null name simply does not
            // match.
            if ("Biscuit".equals(nb.getName())) {
                callback.onSuccess(nb);
                return;
            }
        }
        if (createIfMissing) {
            Notebook notebook = new Notebook();
            notebook.setName("Biscuit");
            client.createNotebook(notebook, new CreateBiscuitNotebookCallback(this));
        } else {
            // Without creation allowed, a missing notebook is reported as a bare exception that
            // carries no message.
            callback.onException(new Exception());
        }
    }

    @Override
    public void onException(Exception e) {
        callback.onException(e);
    }
}
