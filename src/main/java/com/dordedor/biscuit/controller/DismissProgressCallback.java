package com.dordedor.biscuit.controller;

import rx.functions.Action1;

/**
 * Closes the rename dialog when its callback fires.
 */
class DismissProgressCallback implements Action1<Void> {

    final MainActivity owner;

    DismissProgressCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void value) {
        dismissProgress(value);
    }

    public void dismissProgress(Void eventArgs) {
        owner.renameDialog.dismiss();
    }

}
