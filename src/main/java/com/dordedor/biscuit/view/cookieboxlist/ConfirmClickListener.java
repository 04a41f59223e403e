/*
 * Positive-button handler for NewListDialog: on click it emits the typed text and the dialog's
 * current position, which is -1 unless showAtPosition set it, as NewListData on nameSubmitted.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final NewListDialog dialog;

    ConfirmClickListener(NewListDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialog.nameSubmitted.onNext(new NewListData(this.dialog.inputView.getText().toString(), this.dialog.position));
    }
}
