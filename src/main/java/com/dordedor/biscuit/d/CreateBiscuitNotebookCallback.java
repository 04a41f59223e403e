/*
 * Relays the outcome of creating the Biscuit notebook to the callback held by the parent lookup.
 */
package com.dordedor.biscuit.d;

import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;

class CreateBiscuitNotebookCallback extends OnClientCallback<Notebook> {
    final BiscuitNotebookCallback parent;
    CreateBiscuitNotebookCallback(BiscuitNotebookCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Notebook notebook) {
        parent.callback.onSuccess(notebook);
    }

    @Override
    public void onException(Exception e) {
        // The caller gets a new exception with no message or cause, not the one passed in here.
        parent.callback.onException(new Exception());
    }
}
