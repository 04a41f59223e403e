package com.dordedor.biscuit.view.cookieboxlist;

import android.content.DialogInterface;

/**
 * Negative-button handler. It passes null to dialogCancelled and no NewListData.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final NewListDialog dialog;

    CancelClickListener(NewListDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dialogCancelled.onNext(null);
    }
}
