/*
 * Reopens the new-list dialog with empty text, reaching the owner through the listener, runnable
 * and callback chain.
 */
package com.dordedor.biscuit.controller;

class OpenNewListDialogRunnable implements Runnable {

    final DuplicateNameClickListener parent;

    OpenNewListDialogRunnable(DuplicateNameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.callback.owner.newListDialog.showWithText("");
    }

}
