/*
 * Text-entry dialog that reports its outcome through two subjects. nameSubmitted gets NewListData
 * with the typed name and position, either from the positive button or from a submit in the input
 * field. dialogCancelled gets null, either from the negative button or from a cancel in the input
 * field. Buttons are added with addActionButton, and position starts at -1 and is changed only by
 * showAtPosition.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.view.EditTextPreIme;

import rx.subjects.PublishSubject;

public class NewListDialog extends AlertDialog {
    public PublishSubject nameSubmitted;
    public PublishSubject dialogCancelled;
    private final DialogInterface.OnClickListener confirmListener;
    private final DialogInterface.OnClickListener cancelListener;
    final EditTextPreIme inputView;
    int position;
    
    public NewListDialog(Context context) {
        super(context);
        nameSubmitted = PublishSubject.create();
        dialogCancelled = PublishSubject.create();
        confirmListener = new ConfirmClickListener(this);
        cancelListener = new CancelClickListener(this);
        
        inputView = new EditTextPreIme(context);
        inputView.setSingleLine(true);
        setTitle(context.getString(R.string.cookieboxlist_newlist_message));
        setView(inputView);
        inputView.setDelegate(new NewListInputCallback(this));
        this.position = -1;
    }

    /**
     * Only the negative and positive buttons get a listener; any other button id is ignored.
     */
    public void addActionButton(int which, String text) {
        if (which == AlertDialog.BUTTON_NEGATIVE) {
            setButton(which, text, cancelListener);
        } else if (which == AlertDialog.BUTTON_POSITIVE) {
            setButton(which, text, confirmListener);
        }
    }

    public void showWithText(String text) {
        // The soft input mode is set before show so the keyboard opens with the dialog; text must
        // not be null, and the cursor is placed after its last character.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputView.setText(text);
        inputView.setSelection(text.length());
        show();
    }
    
    public void showAtPosition(String text, int position) {
        // The position stays set afterwards, so a later call to showWithText submits the same
        // position.
        this.position = position;
        showWithText(text);
    }
}
