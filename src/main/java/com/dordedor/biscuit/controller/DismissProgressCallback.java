package com.dordedor.biscuit.controller;

import events.callback.Callback;

/**
 * Closes the rename dialog when its callback fires.
 */
class DismissProgressCallback implements Callback<Void> {

    final MainActivity owner;

    DismissProgressCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Void value) {
        dismissProgress(value);
    }

    public void dismissProgress(Void eventArgs) {
        owner.renameDialog.dismiss();
    }

}
