package com.dordedor.biscuit.controller;

import android.os.AsyncTask;

import com.dordedor.login.LoginCallback;

/**
 * Sends the lists to the server off the main thread; the drawer refills when the merged lists
 * reload.
 */
class LoadBoxListTask extends AsyncTask<Void, Void, Void> {
	final MainActivity owner;

	LoadBoxListTask(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.accountHelper.syncBoxes((LoginCallback) null);
		return null;
	}
}
