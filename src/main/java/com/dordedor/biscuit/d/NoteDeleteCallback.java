package com.dordedor.biscuit.d;

import com.dordedor.login.LoginResult;
import com.evernote.client.android.OnClientCallback;

/**
 * Counts down one answered deletion and reports completion when the last one arrives.
 */
class NoteDeleteCallback extends OnClientCallback<Integer> {
    final NotesListCallback parent;

    NoteDeleteCallback(NotesListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Integer result) {
        parent.sync.pendingCount--;
        if (parent.sync.pendingCount <= 0) {
            parent.callback.onResult(parent.sync.failed ? LoginResult.UNKNOWN_ERROR : null, null);
        }
    }

    @Override
    public void onException(Exception e) {
        // A failed deletion still counts as done, so one failure cannot stall completion; it is
        // remembered and reported then.
        e.printStackTrace();
        parent.sync.failed = true;
        parent.sync.pendingCount--;
        if (parent.sync.pendingCount <= 0) {
            parent.callback.onResult(LoginResult.UNKNOWN_ERROR, null);
        }
    }
}
