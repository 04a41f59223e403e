/*
 * Closes the lock-screen card on click; overridePendingTransition(0, 0) after finish turns off the
 * exit animation.
 */
package com.dordedor.biscuit.view.toast;

import android.view.View;

class CloseToastOnClick implements View.OnClickListener {
	final BiscuitToastOnLock activity;
	CloseToastOnClick(BiscuitToastOnLock activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
    }
}
