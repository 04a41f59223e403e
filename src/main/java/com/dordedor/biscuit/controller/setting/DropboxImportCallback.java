/*
 * Completion hook for a Dropbox import. It closes the wait dialog shown when the import began, and
 * the Void result carries nothing.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;

import com.dordedor.biscuit.d.Callback;

class DropboxImportCallback implements Callback<Void> {

	private final DropboxImportClickListener listener;
	private final ProgressDialog progressDialog;

	DropboxImportCallback(DropboxImportClickListener listener,
						  ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onCompleted(Void result) {
		// Closes the dialog that DropboxImportClickListener opened before calling importFiles.
		progressDialog.dismiss();
	}
}
