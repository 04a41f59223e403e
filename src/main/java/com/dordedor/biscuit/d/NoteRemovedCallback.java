package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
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
            callback.onResult(sync.failed ? LoginResult.UNKNOWN_ERROR : null, null);
        }
    }

    @Override
    public void onException(Exception e) {
        // A failure is counted as an answer too and remembered, so the caller hears of it once the
        // count drains.
        sync.failed = true;
        sync.pendingCount--;
        if (sync.pendingCount <= 0) {
            callback.onResult(LoginResult.UNKNOWN_ERROR, null);
        }
    }
}
