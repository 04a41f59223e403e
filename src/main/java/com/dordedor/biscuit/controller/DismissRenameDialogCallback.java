/*
 * Rx action that dismisses the owner's rename dialog when called; call forwards to
 * dismissRenameDialog, ignoring its Void argument.
 */
package com.dordedor.biscuit.controller;

import rx.functions.Action1;

class DismissRenameDialogCallback implements Action1<Void> {

    final MainActivity owner;

    DismissRenameDialogCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void value) {
        dismissRenameDialog(value);
    }

    public void dismissRenameDialog(Void eventArgs) {
        owner.renameDialog.dismiss();
    }

}
