package com.dordedor.login;

import android.content.DialogInterface;

/**
 * 취소 버튼을 누르면 다이얼로그를 닫는 리스너
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which item was pressed is ignored; the dialog only closes.
        dialog.dismiss();
    }

}
