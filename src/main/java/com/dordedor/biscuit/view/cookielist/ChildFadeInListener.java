package com.dordedor.biscuit.view.cookielist;

import android.view.View;
import android.view.ViewTreeObserver;

class ChildFadeInListener implements ViewTreeObserver.OnPreDrawListener {

	final float targetAlpha;
	final CookieListView3 owner;

	ChildFadeInListener(CookieListView3 delegate, float alpha) {
		owner = delegate;
		targetAlpha = alpha;
	}

	@Override
	public boolean onPreDraw() {
		// Removes itself first so the alpha is applied once per registration, not on every frame.
		owner.getViewTreeObserver().removeOnPreDrawListener(this);

		int count = owner.getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = owner.getChildAt(i);
			com.b.a.u.a(child, "alpha", targetAlpha).a(0L).a();
		}
		// Returning true lets the current frame draw.
		return true;
	}

}
