/*
 * Scrolls the list automatically while a dragged item is held near its top or bottom edge, one
 * small step per frame. start records the time and posts the object to the list's message queue,
 * and each run reposts it until the list end is reached or a stop is requested. Each frame's speed
 * comes from owner.speedCurve, based on how far owner.touchY reaches into the edge zone. The
 * scroll is applied through setSelectionFromTop, and owner.updateDragPosition then keeps the
 * dragged item in step.
 */
package com.dordedor.biscuit.view.cookielist;

import android.os.SystemClock;
import android.view.View;

class AutoScroller implements Runnable {

	private int direction;
	private boolean stopRequested;
	private boolean running;
	private long currentTime;
	private long startTime;
	private long lastFrameTime;
	private float elapsed;
	private float velocity;
	private int scrollDelta;

	final DelegatingListView owner;

	public AutoScroller(DelegatingListView listView) {
		owner = listView;
		running = false;
	}

	/**
	 * Ignored while already running, so repeated calls never queue a second frame loop.
	 */
	public void start(int direction) {
		if (!running) {
			stopRequested = false;
			running = true;
			startTime = SystemClock.uptimeMillis();
			lastFrameTime = startTime;
			this.direction = direction;
			owner.post(this);
		}
	}

	/**
	 * With haltNow the queued frame is removed and running clears at once; otherwise the next
	 * frame sees stopRequested, clears running and scrolls no more.
	 */
	public void cancel(boolean haltNow) {
		if (haltNow) {
			owner.removeCallbacks(this);
			running = false;
		} else {
			stopRequested = true;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public int getDirection() {
		// Returns -1 when idle, so callers can't read a stale direction.
		return running ? direction : -1;
	}

	@Override
	public void run() {
		if (stopRequested) {
			running = false;
		} else {
			int first = owner.getFirstVisiblePosition();
			int last = owner.getLastVisiblePosition();
			int count = owner.getCount();
			int padTop = owner.getPaddingTop();
			int listHeight = owner.getHeight() - padTop - owner.getPaddingBottom();

			// The touch is clamped toward the pivot: with touchY 40, pivotY 100 and edgeMargin 20,
			// min is 40 and max is 80, so the upward speed is measured from 80.
			int min = Math.min(owner.touchY, owner.pivotY + owner.edgeMargin);
			int max = Math.max(owner.touchY, owner.pivotY - owner.edgeMargin);

			View child;
			// direction 0 scrolls up, anything else scrolls down
			if (direction == 0) {
				child = owner.getChildAt(0);
				// An empty list has no child, so scrolling stops.
				if (child == null) {
					running = false;
					return;
				}
				if (first == 0 && child.getTop() == padTop) {
					// the top of the first item is at edge
					running = false;
					return;
				}
				int topDistance = max;
				velocity = owner.speedCurve.interpolate((owner.topEdgeY - topDistance) / owner.topRange, lastFrameTime);
			} else {
				child = owner.getChildAt(last - first);
				if (child == null) {
					running = false;
					return;
				}
				if (last == count - 1 && child.getBottom() <= listHeight + padTop) {
					// the bottom of the last item is at edge
					running = false;
					return;
				}
				int bottomDistance = min;
				// Negated so that scrolling down gives a negative delta.
				velocity = -owner.speedCurve.interpolate((bottomDistance - owner.bottomEdgeY) / owner.bottomRange, lastFrameTime);
			}
			currentTime = SystemClock.uptimeMillis();
			elapsed = currentTime - lastFrameTime;
			// Distance is speed times milliseconds since the last frame: a velocity of 0.5 over 16
			// ms gives 8.
			scrollDelta = Math.round(velocity * elapsed);

			int position;
			// A positive delta is anchored on the first visible child and a negative one on the
			// last, and either is capped at one list height per frame.
			if (scrollDelta >= 0) {
				position = first;
				scrollDelta = Math.min(listHeight, scrollDelta);
			} else {
				position = last;
				scrollDelta = Math.max(-listHeight, scrollDelta);
			}
			child = owner.getChildAt(position - first);
			int newTop = child.getTop() + scrollDelta;
			// Keeps the first item from being pulled below the top padding.
			if (position == 0 && newTop > padTop) {
				newTop = padTop;
			}

			// do scroll
			owner.setSelectionFromTop(position, newTop - padTop);
			owner.layoutChildren();
			owner.invalidate();
			owner.updateDragPosition(position, child, false);

			// Resetting the frame time makes the next elapsed value cover one frame only.
			lastFrameTime = currentTime;
			owner.post(this);
		}
	}

}
