package com.dordedor.biscuit.controller;

import android.os.AsyncTask;

/**
 * Sends the lists to the server off the main thread; the drawer refills when the merged lists
 * reload.
 */
class SyncBoxesTask extends AsyncTask<Void, Void, Void> {
	final MainActivity owner;

	SyncBoxesTask(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// syncBoxes runs on the background thread here, so it must not touch views.
		owner.accountHelper.syncBoxes(null);
		return null;
	}
}
