package com.dordedor.biscuit.view.cookielist;

import android.view.View;

class DropAnimation extends InterpolatedAnimation {

	private int currentPosition;
	private int targetPosition;
	private float startOffsetX;
	private float startOffsetY;

	final DelegatingListView owner2;

	public DropAnimation(DelegatingListView list, float ratio, int duration) {
		super(list, ratio, duration);
		owner2 = list;
	}

	/**
	 * Returns -1 and cancels the animation when the item at currentPosition is no longer visible.
	 */
	private int computeTargetTop() {
		int first = owner2.getFirstVisiblePosition();
		// Half of gap plus divider, so gap 20 and divider 2 give 11.
		int gap = (owner2.gap + owner2.getDividerHeight()) / 2;

		int targetTop = -1;
		View child = owner2.getChildAt(currentPosition - first);
		if (child != null) {
			if (currentPosition == targetPosition) {
				targetTop = child.getTop();
			} else if (currentPosition < targetPosition) {
				targetTop = child.getTop() - gap;
			} else {
				targetTop = child.getBottom() + gap - owner2.headerOffset;
			}
		} else {
			cancel();
		}

		return targetTop;
	}

	@Override
	public void onStart() {
		currentPosition = owner2.draggedPosition;
		targetPosition = owner2.dropPosition;
		owner2.dragState = SwipeState.DROPPING;
		startOffsetY = owner2.dragView.y - computeTargetTop();
		startOffsetX = owner2.dragView.x - owner2.getPaddingLeft();
	}

	@Override
	public void onUpdate(float reachRatio, float reachRate) {
		int targetTop = computeTargetTop();
		int targetLeft = owner2.getPaddingLeft();

		// check overshoot
		float top = owner2.dragView.y - targetTop;
		float left = owner2.dragView.x - targetLeft;
		float ratio = 1f - reachRate;

		// Moves the view only if it is farther from the target than the remaining eased fraction
		// allows, so it never moves away from the target.
		if (ratio < Math.abs(top / startOffsetY) || ratio < Math.abs(left / startOffsetX)) {
			owner2.dragView.y = targetTop + (int) (startOffsetY * ratio);
			owner2.dragView.x = owner2.getPaddingLeft() + (int) (startOffsetX * ratio);
			owner2.refreshDrag(true);
		}
	}

	@Override
	public void onEnd() {
		owner2.finishDrop();
	}

}
