/*
 * Button listener for the duplicate-name message; any button posts OpenNewListDialogRunnable to
 * the owner's handler, so the new-list dialog opens again.
 */
package com.dordedor.biscuit.controller;

import android.content.DialogInterface;

class DuplicateNameClickListener implements DialogInterface.OnClickListener {
    final DuplicateNameRunnable parent;

    DuplicateNameClickListener(DuplicateNameRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.callback.owner.handler.post(new OpenNewListDialogRunnable(this));
    }
}
