/*
 * A DrawerLayout whose drawer gestures can be turned off. While locked, it neither intercepts nor
 * handles touches, so the drawer cannot be dragged.
 */
package com.dordedor.biscuit.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GestureLockDrawerLayout extends DrawerLayout {
	private boolean locked;

	public GestureLockDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked)	{
		this.locked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves touches to the child views while locked.
		return locked ? false : super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return locked ? false : super.onTouchEvent(event);
	}
}
