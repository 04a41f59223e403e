/*
 * Last link of the reset chain, reaching the outer callback through two parent hops. Both branches
 * pass the status along unchanged, and null means success.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class NotesDeletedCallback implements LoginCallback<Void> {
    final NotesPurgeCallback parent;
    NotesDeletedCallback(NotesPurgeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(LoginResult result, Void data) {
        if (result != null) {
            parent.parent.callback.onResult(result, null);
        } else {
            parent.parent.callback.onResult(null, null);
        }
    }
}
