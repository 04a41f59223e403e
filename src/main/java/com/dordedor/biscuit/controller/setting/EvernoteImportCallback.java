/*
 * Ends an Evernote import by dismissing the wait dialog. When the result is non-null, the import
 * is treated as failed: the link is dropped, the transfer rows are redrawn and the error goes to
 * ApiErrorHandler.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;

import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class EvernoteImportCallback implements LoginCallback<Void> {

	private final EvernoteImportClickListener listener;
	private final ProgressDialog progressDialog;

	EvernoteImportCallback(EvernoteImportClickListener listener,
						   ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResult(LoginResult result, Void request) {
		// The dialog closes first, whatever the outcome.
		progressDialog.dismiss();
		if (result != null) {
			listener.settings.evernote.unlink();
			// Refreshes only after unlinking, so the import, export and peek rows get disabled.
			listener.settings.updateTransferPreferences();
			ApiErrorHandler.handleError(listener.settings, result);
		}
	}
}
