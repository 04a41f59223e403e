/*
 * OK-button listener used by DialogHelper.showMessage; it dismisses the dialog whichever button is
 * pressed.
 */
package com.dordedor.login;

import android.content.DialogInterface;

/**
 * 다이얼로그를 Dismiss 하는 리스너
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

}
