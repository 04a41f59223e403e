package com.dordedor.biscuit.d;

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
            parent.callback.onResult(null, null);
        }
    }

    @Override
    public void onException(Exception e) {
        // A failed deletion still counts as done, so one failure cannot stall completion.
        e.printStackTrace();
        parent.sync.pendingCount--;
        if (parent.sync.pendingCount <= 0) {
            parent.callback.onResult(null, null);
        }
    }
}
