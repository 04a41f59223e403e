/*
 * Turns a notebook creation result into the parent lookup's LoginCallback form: a null status with
 * the notebook on success, or UNKNOWN_ERROR with no notebook on failure.
 */
package com.dordedor.biscuit.d;

import com.dordedor.login.LoginResult;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;

class NotebookCreatedCallback extends OnClientCallback<Notebook> {
    final NotebookLookupCallback parent;

    NotebookCreatedCallback(NotebookLookupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Notebook result) {
        parent.callback.onResult(null, result);
    }

    @Override
    public void onException(Exception e) {
        parent.callback.onResult(LoginResult.UNKNOWN_ERROR, null);
    }
}
