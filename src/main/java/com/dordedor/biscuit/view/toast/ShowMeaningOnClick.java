package com.dordedor.biscuit.view.toast;

import android.view.View;

/**
 * Reveals the meaning and hides the button that was tapped.
 */
class ShowMeaningOnClick implements View.OnClickListener {
	final BiscuitToastOnLock activity;
	ShowMeaningOnClick(BiscuitToastOnLock activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is hidden so the meaning can be revealed only once.
		v.setVisibility(View.GONE);
		activity.meaningView.setVisibility(View.VISIBLE);
	}
}
