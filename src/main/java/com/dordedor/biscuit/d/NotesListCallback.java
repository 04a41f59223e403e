/*
 * Deletes every note in a listed NoteList with one asynchronous deleteNote call per note, and
 * reports completion once. The shared pendingCount on the sync object is set to the note count
 * before any delete is issued. Each NoteDeleteCallback counts it down and reports when it reaches
 * zero.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.evernote.client.android.AsyncNoteStoreClient;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.type.Note;

class NotesListCallback extends OnClientCallback<NoteList> {
    final EvernoteSync sync;
    final AsyncNoteStoreClient client;
    final LoginCallback<Void> callback;

    NotesListCallback(EvernoteSync sync,
                      AsyncNoteStoreClient client, LoginCallback<Void> callback) {
        this.sync = sync;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NoteList result) {
        sync.pendingCount = result.getNotes().size();
        for (Note note : result.getNotes()) {
            client.deleteNote(note.getGuid(), new NoteDeleteCallback(this));
        }

        // An empty list issues no deletes, so nothing would ever count down; success is reported
        // here instead.
        if (sync.pendingCount <= 0) {
            callback.onResult(null, null);
        }
    }

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
        callback.onResult(LoginResult.UNKNOWN_ERROR, null);
    }
}
