/*
 * Ends the Dropbox export's wait dialog.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.ProgressDialog;

import com.dordedor.biscuit.d.Callback;

/**
 * Closes the export progress dialog.
 */
class DropboxExportCallback implements Callback<Void> {

	private final DropboxExportClickListener listener;
	private final ProgressDialog progressDialog;

	DropboxExportCallback(DropboxExportClickListener listener,
						  ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onCompleted(Void result) {
		// Runs once the export has ended, whether or not each upload succeeded; DropboxSession
		// posts it to the thread that built the session.
		progressDialog.dismiss();
	}
}
