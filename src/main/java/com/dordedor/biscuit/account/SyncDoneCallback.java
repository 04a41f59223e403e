/*
 * Completes a successful sync after the merge.
 */
package com.dordedor.biscuit.account;

import com.dordedor.login.LoginResult;

class SyncDoneCallback implements ResultCallback<Boolean> {
	final SyncCallback parent;
	final LoginResult result;

	SyncDoneCallback(SyncCallback parent, LoginResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void onResult(Boolean bool) {
		// The boxes are reloaded from the merged store before syncing is cleared and the caller is
		// told, so the caller sees the merged lists.
		parent.manager.boxStore.loadBoxes();
		parent.manager.syncing = false;
		if (parent.callback != null) {
			parent.callback.onResult(result, null);
		}
	}
}
