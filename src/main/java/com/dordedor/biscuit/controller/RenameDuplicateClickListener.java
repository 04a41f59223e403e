/*
 * Button listener for the duplicate-name message shown during a rename; any button posts
 * ReopenRenameDialogRunnable so the rename dialog opens again.
 */
package com.dordedor.biscuit.controller;

import android.content.DialogInterface;

class RenameDuplicateClickListener implements DialogInterface.OnClickListener {

    final RenameDuplicateRunnable parent;

    RenameDuplicateClickListener(RenameDuplicateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.callback.owner.handler.post(new ReopenRenameDialogRunnable(this));
    }

}
