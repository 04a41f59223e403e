/*
 * After a drag-sort ends, moves the floating owner.dragView from where it was released to the slot
 * of the drop position, then calls owner.finishDrop. The target is recomputed every frame because
 * the list may lay out again during the drop. The per-frame easing and timing come from
 * InterpolatedAnimation.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.View;

class DropAnimation extends InterpolatedAnimation {

	private int currentPosition;
	private int targetPosition;
	private float startOffsetX;
	private float startOffsetY;

	public DropAnimation(DelegatingListView list, float ratio, int duration) {
		super(list, ratio, duration);
	}

	/**
	 * Half the gap plus the divider is used: with a gap of 20 and a divider of 2, that is 11. If
	 * the item stays put, the target is the child's top; moving down, it is the top minus that
	 * half; moving up, it is the bottom plus that half minus headerOffset. An off-screen child
	 * cancels the drop and gives -1.
	 */
	private int computeTargetTop() {
		int first = owner.getFirstVisiblePosition();
		int gap = (owner.gap + owner.getDividerHeight()) / 2;

		int targetTop = -1;
		View child = owner.getChildAt(currentPosition - first);
		if (child != null) {
			if (currentPosition == targetPosition) {
				targetTop = child.getTop();
			} else if (currentPosition < targetPosition) {
				targetTop = child.getTop() - gap;
			} else {
				targetTop = child.getBottom() + gap - owner.headerOffset;
			}
		} else {
			cancel();
		}

		return targetTop;
	}

	@Override
	public void onStart() {
		currentPosition = owner.draggedPosition;
		targetPosition = owner.dropPosition;
		owner.dragState = SwipeState.DROPPING;
		startOffsetY = owner.dragView.y - computeTargetTop();
		startOffsetX = owner.dragView.x - owner.getPaddingLeft();
	}

	@Override
	public void onUpdate(float reachRatio, float reachRate) {
		int targetTop = computeTargetTop();
		int targetLeft = owner.getPaddingLeft();

		// check overshoot
		float top = owner.dragView.y - targetTop;
		float left = owner.dragView.x - targetLeft;
		float ratio = 1f - reachRate;

		// ratio is the distance fraction still left. With startOffsetY 100 and reachRate 0.4, the
		// view is placed 60 px from the target, but only when it is farther away than that on
		// either axis.
		if (ratio < Math.abs(top / startOffsetY) || ratio < Math.abs(left / startOffsetX)) {
			owner.dragView.y = targetTop + (int) (startOffsetY * ratio);
			owner.dragView.x = owner.getPaddingLeft() + (int) (startOffsetX * ratio);
			owner.refreshDrag(true);
		}
	}

	@Override
	public void onEnd() {
		owner.finishDrop();
	}

}
