/*
 * Close-button handler for DialogView. It emits null on the dialog's closeEvent and then dismisses
 * the dialog.
 */
package com.dordedor.biscuit.view.guide;

import android.view.View;

class CopyDialogCloseListener implements View.OnClickListener {
    final DialogView dialog;

    CopyDialogCloseListener(DialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.closeEvent.onNext(null);
        this.dialog.dismiss();
    }
}
