package com.dordedor.biscuit.controller;

import events.callback.Callback;

/**
 * Closes the new-list dialog when its callback fires.
 */
class DismissDialogCallback implements Callback<Void> {

    final MainActivity owner;

    DismissDialogCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Void value) {
        dismissDialog(value);
    }

    public void dismissDialog(Void eventArgs) {
        owner.newListDialog.dismiss();
    }

}
