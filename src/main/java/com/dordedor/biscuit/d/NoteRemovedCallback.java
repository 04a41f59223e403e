package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Note;

/**
 * Counts down one answered removal on the shared counter, and signals completion at zero.
 */
class NoteRemovedCallback extends OnClientCallback<Note> {
    final EvernoteSync sync;
    final LoginCallback<Void> callback;
    NoteRemovedCallback(EvernoteSync sync, LoginCallback<Void> callback) {
        this.sync = sync;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Note result) {
        sync.pendingCount--;
        if (sync.pendingCount <= 0) {
            callback.onResult(null, null);
        }
    }

    @Override
    public void onException(Exception e) {
        // A failure is treated like a success, so the caller always hears success once the count
        // drains.
        sync.pendingCount--;
        if (sync.pendingCount <= 0) {
            callback.onResult(null, null);
        }
    }
}
