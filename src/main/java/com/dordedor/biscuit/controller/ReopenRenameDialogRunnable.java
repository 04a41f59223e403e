/*
 * Reopens the rename dialog with the owner's pendingRename name and position, so pendingRename
 * must still be non-null when this runs.
 */
package com.dordedor.biscuit.controller;

class ReopenRenameDialogRunnable implements Runnable {

    final RenameDuplicateClickListener parent;

    ReopenRenameDialogRunnable(RenameDuplicateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.callback.owner.renameDialog.showAtPosition(parent.parent.callback.owner.pendingRename.name, parent.parent.callback.owner.pendingRename.position);
    }

}
