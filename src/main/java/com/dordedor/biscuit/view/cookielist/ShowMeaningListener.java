/*
 * Acts only when an animation ends, calling showMeaning on its item to move the word-tap sequence
 * on to the meaning.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.animation.Animation;

class ShowMeaningListener implements Animation.AnimationListener {

	final CookieItemView owner;

	ShowMeaningListener(CookieItemView item) {
		owner = item;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.showMeaning();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
