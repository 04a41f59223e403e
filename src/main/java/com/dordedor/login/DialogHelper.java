/*
 * Static helpers that build and show dialogs titled with the app name. The Res variants resolve a
 * string resource and pass it to the CharSequence versions. showMessage supplies a
 * DismissDialogListener, so OK only closes the alert, while showMessageWithListener lets callers
 * act on OK. showChoices lists items with a Cancel button that dismisses the dialog. showProgress
 * returns the shown dialog so the caller can dismiss it when its work ends.
 */
package com.dordedor.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dordedor.biscuit.R;

/**
 * Alert/Loading 다이얼로그를 다루기 위한 헬퍼
 */
public class DialogHelper {

    public static void showMessageRes(Context context, int messageResId) {
        showMessage(context, context.getResources().getString(messageResId));
    }

    public static void showMessageResWithListener(Context context,
                                                  int messageResId, DialogInterface.OnClickListener listener) {
        showMessageWithListener(context,
                context.getResources().getString(messageResId), listener);
    }

    public static void showMessage(Context context, CharSequence message) {
        showMessageWithListener(context, message, new DismissDialogListener());
    }

    public static void showMessageWithListener(Context context,
                                               CharSequence message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(R.string.common_app_name);
        builder.setPositiveButton(
                context.getResources().getString(android.R.string.ok), listener);
        builder.show();
    }

    public static void showChoices(Context context, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.common_app_name);
        // The listener's which argument is the index of the tapped entry in items.
        builder.setItems(items, listener);
        builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener());
        builder.show();
    }

    public static ProgressDialog showProgressRes(Context context, int messageResId) {
        return showProgress(context, context.getResources().getString(messageResId));
    }

    public static ProgressDialog showProgress(Context context, CharSequence message) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        // Back key and outside touches cannot close it; only dismiss on the returned dialog does.
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

}
