/*
 * Makes a frame that handles its own touches and replays them to its children. Every constructor
 * chains into the three-argument one, which registers the frame as its own touch listener. onTouch
 * rebuilds down, up, move and cancel as new events at (0, 0), dispatches them to every child in
 * index order, and reports the touch as consumed.
 */
package com.dordedor.biscuit.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ButtonFrame extends FrameLayout implements View.OnTouchListener {
	public ButtonFrame(Context context) {
		this(context, null);
	}

	public ButtonFrame(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ButtonFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this registration onTouch would never run, and the children would get ordinary
		// dispatch instead of the rebuilt events.
		setOnTouchListener(this);
	}

	// Forwards each touch action to every child as a new event at (0, 0).
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		// Both times are read fresh on each event, so a move or up carries its own time as its
		// down time.
		final long downTime = SystemClock.uptimeMillis();
		final long eventTime = SystemClock.uptimeMillis();

		MotionEvent newEvent = null;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			newEvent = MotionEvent.obtain(downTime, eventTime,
					MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
			break;

		case MotionEvent.ACTION_UP:
			newEvent = MotionEvent.obtain(downTime, eventTime,
					MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
			break;

		case MotionEvent.ACTION_MOVE:
			newEvent = MotionEvent.obtain(downTime, eventTime,
					MotionEvent.ACTION_MOVE, 0.0f, 0.0f, 0);
			break;

		case MotionEvent.ACTION_CANCEL:
			newEvent = MotionEvent.obtain(downTime, eventTime,
					MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
			break;
		}

		// Any other action value leaves newEvent null and reaches no child, including
		// secondary-pointer actions whose value carries a pointer index.
		if (newEvent != null) {
			int childCount = this.getChildCount();
			for (int i = 0; i < childCount; i++) {
				this.getChildAt(i).dispatchTouchEvent(newEvent);
			}
		}

		// Returning true consumes every touch, even one that was not forwarded, so the frame keeps
		// receiving the rest of the gesture.
		return true;
	}
}
