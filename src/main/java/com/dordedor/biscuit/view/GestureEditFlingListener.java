/*
 * Turns a mostly horizontal fling into a swipe on the owner: a positive X velocity fires
 * onSwipeRight, otherwise onSwipeLeft fires. A fling is left unconsumed when its horizontal speed
 * falls outside the owner's range or its vertical speed is not smaller.
 */
package com.dordedor.biscuit.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureEditFlingListener extends GestureDetector.SimpleOnGestureListener {
	final GestureEditView owner;

	GestureEditFlingListener(GestureEditView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		final float absX = Math.abs(vX);
		final float absY = Math.abs(vY);

		if (owner.minFlingVelocity <= absX && absX <= owner.maxFlingVelocity) {
			// Example: vX = -900 and vY = 300 within range gives absY < absX with negative X, so
			// onSwipeLeft fires.
			if (absY < absX) {
				if (vX > 0) {
					owner.onSwipeRight.onNext(null);
				} else {
					owner.onSwipeLeft.onNext(null);
				}

				return true;
			}
		}

		return false;
	}
}
