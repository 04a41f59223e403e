package com.dordedor.biscuit.view.toast;

import android.content.Intent;
import android.view.View;

import com.dordedor.biscuit.controller.StartActivity_;

/**
 * Opens the app's start screen from the lock-screen toast and closes the toast.
 */
class OpenAppOnClick implements View.OnClickListener {
	final BiscuitToastOnLock activity;
	OpenAppOnClick(BiscuitToastOnLock activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StartActivity_.class);
		// NEW_TASK plus CLEAR_TOP reuses an existing start screen instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Finishing here keeps the toast from staying behind the opened app.
		activity.finish();
	}
}
