/*
 * Input delegate for NewListDialog. A submit emits the same NewListData as the positive button
 * does, and a cancel hides the soft keyboard before emitting null on dialogCancelled.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.view.WindowManager;

import com.dordedor.biscuit.view.EditTextDelegate;

class NewListInputCallback implements EditTextDelegate {
    final NewListDialog dialog;

    NewListInputCallback(NewListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubmit() {
        this.dialog.nameSubmitted.onNext(new NewListData(dialog.inputView.getText().toString(), dialog.position));
    }

    @Override
    public void onCancel() {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.dialog.dialogCancelled.onNext(null);
    }
}
