/*
 * Rx action that dismisses the owner's new-list dialog; call forwards to dismissDialog, and the
 * Void value is ignored.
 */
package com.dordedor.biscuit.controller;

import rx.functions.Action1;

class DismissDialogCallback implements Action1<Void> {

    final MainActivity owner;

    DismissDialogCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void value) {
        dismissDialog(value);
    }

    public void dismissDialog(Void eventArgs) {
        owner.newListDialog.dismiss();
    }

}
