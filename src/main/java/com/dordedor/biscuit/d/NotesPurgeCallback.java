/*
 * Step after the notebook reset. A non-null status goes straight to the outer callback held by
 * NotebookReadyCallback. On success, the sync object is asked to delete the stored notebook's
 * notes, finishing in NotesDeletedCallback.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.evernote.edam.type.Notebook;

class NotesPurgeCallback implements LoginCallback<Void> {
    final NotebookReadyCallback parent;
    final Notebook notebook;

    NotesPurgeCallback(NotebookReadyCallback parent, Notebook notebook) {
        this.parent = parent;
        this.notebook = notebook;
    }

    @Override
    public void onResult(LoginResult result, Void data) {
        if (result != null) {
            parent.callback.onResult(result, null);
        } else {
            parent.sync.deleteNotebookNotes(notebook, new NotesDeletedCallback(this));
        }
    }
}
