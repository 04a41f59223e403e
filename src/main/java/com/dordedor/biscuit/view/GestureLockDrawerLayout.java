/*
 * Lets callers switch off all touch handling of the drawer layout. While it is locked, the layout
 * neither intercepts its children's touches nor handles touches itself, so drags cannot open or
 * close drawers.
 */
package com.dordedor.biscuit.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GestureLockDrawerLayout extends DrawerLayout {
	private boolean locked;

	public GestureLockDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return this.locked ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return this.locked ? false : super.onTouchEvent(ev);
	}
}
