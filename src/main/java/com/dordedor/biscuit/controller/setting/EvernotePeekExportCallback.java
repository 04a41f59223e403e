/*
 * Closes the wait dialog when the peek export returns. A non-null result counts as a failure: it
 * unlinks Evernote, recomputes the transfer rows and passes the error to ApiErrorHandler.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;

import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class EvernotePeekExportCallback implements LoginCallback<Void> {

	private final EvernotePeekExportClickListener listener;
	private final ProgressDialog progressDialog;

	EvernotePeekExportCallback(EvernotePeekExportClickListener listener,
							   ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResult(LoginResult result, Void request) {
		// Dismissed before branching, so no outcome leaves the dialog open.
		progressDialog.dismiss();
		if (result != null) {
			listener.settings.evernote.unlink();
			// Placed after unlink so the rows are computed from the unlinked state.
			listener.settings.updateTransferPreferences();
			ApiErrorHandler.handleError(listener.settings, result);
		}
	}
}
