/*
 * A one-shot pre-draw hook that sets every current child of the list to targetAlpha, using
 * zero-duration animators, just before the next draw.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.ObjectAnimator;

import android.view.View;
import android.view.ViewTreeObserver;

class ChildFadeInListener implements ViewTreeObserver.OnPreDrawListener {

	final float targetAlpha;
	final DelegatingListView owner;

	ChildFadeInListener(DelegatingListView delegate, float alpha) {
		owner = delegate;
		targetAlpha = alpha;
	}

	@Override
	public boolean onPreDraw() {
		// Removed first, so each registration acts only once.
		owner.getViewTreeObserver().removeOnPreDrawListener(this);

		int count = owner.getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = owner.getChildAt(i);
			ObjectAnimator.ofFloat(child, "alpha", targetAlpha).setDuration(0L).start();
		}
		// Returning true lets the pending draw go ahead.
		return true;
	}

}
