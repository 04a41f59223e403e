/*
 * Handles gestures on the cookie list. onDown stores the touch point, and onLongPress uses it to
 * start a drag-sort of the item under the finger. A vertical scroll while the list sits at its top
 * stretches the header view for pull-to-refresh. updateScrollBarAtTop then either triggers the
 * refresh or collapses the header. pointToPosition shares itemLeft and itemTop with onLongPress,
 * which needs them to compute the finger's offset inside the item.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.dordedor.biscuit.util.VoicePlayer;

class CookieGestureListener extends GestureDetector.SimpleOnGestureListener {

	private boolean sortStarted;
	private int pressedPosition = DelegatingListView.INVALID_POSITION;
	private int downX;
	private int downY;
	private int itemLeft;
	private int itemTop;
	private int[] location = new int[2];

	final DelegatingListView owner;

	public CookieGestureListener(DelegatingListView list) {
		super();
		owner = list;
		location = new int[2];
		sortStarted = false;
	}

	/**
	 * Returns a position only when the touch isn't blocked, the row is neither a header nor a
	 * footer, and the raw screen point lies strictly inside the child's on-screen bounds. As a
	 * side effect it records the child's left and top.
	 */
	public int pointToPosition(MotionEvent event) {
		int first = owner.positionAt(event);
		int headerCount = owner.getHeaderViewsCount();
		int footerCount = owner.getFooterViewsCount();
		int count = owner.getCount();
		if (!owner.isTouchBlocked(event) && first >= headerCount && first < count - footerCount) {
			View child = owner.getChildAt(first - owner.getFirstVisiblePosition());
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			if (child != null) {
				child.getLocationOnScreen(location);
				if (x > location[0] && y > location[1] && x < location[0] + child.getWidth() && y < location[1] + child.getHeight()) {
					itemLeft = child.getLeft();
					itemTop = child.getTop();
					return first;
				}
			}
		}
		return DelegatingListView.INVALID_POSITION;
	}

	/**
	 * Returns false after restoring the header height when the list is scrolled away from the top.
	 * At the top it re-enables the scrollbar, fires a refresh if the header was dragged past its
	 * threshold or else collapses it, and returns true.
	 */
	public boolean updateScrollBarAtTop(MotionEvent e) {
		boolean result;
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) owner.headerView.getLayoutParams();

		// A pressed item still in the sorting state is put back to IDLE first.
		if (owner.pressedItem != null && owner.pressedItem instanceof CookieListItem && owner.pressedItem.isSorting()) {
			owner.pressedItem.setState(SortState.IDLE);
		}
		if (owner.getFirstVisiblePosition() != 0) {
			result = false;
			if (lp.height != owner.headerView.getItemHeight()) {
				lp.height = owner.headerView.getItemHeight();
				owner.headerView.setLayoutParams(lp);
			}
		} else {
			if (!owner.isVerticalScrollBarEnabled()) {
				owner.setVerticalScrollBarEnabled(true);
			}
			if (owner.headerView.isDragging()) {
				owner.pullDownDelegate.onRefresh();
				owner.headerView.setMode(HeaderState.DRAGGING);
				owner.setSelection(0);
			} else {
				owner.headerView.setMode(HeaderState.IDLE);
				lp.height = owner.headerView.getItemHeight();
				owner.headerView.setLayoutParams(lp);
			}
			owner.invalidate();
			result = true;
		}

		return result;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		downX = (int) e.getX();
		downY = (int) e.getY();
		return super.onDown(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		pressedPosition = pointToPosition(e);

		if (pressedPosition != DelegatingListView.INVALID_POSITION) {
			owner.voicePlayer.play(VoicePlayer.SOUND_MOVE);
			int position = owner.childIndexAt(e);
			CookieListItem pressedView = (CookieListItem) owner.getChildAt(position);
			pressedView.setState(SortState.SORTING);
			// The finger's offset inside the item: with downX 120 and itemLeft 20 it is 100.
			int x = downX - itemLeft;
			int y = downY - itemTop;
			// The header count is subtracted, so startDrag gets a data index rather than a list
			// position.
			sortStarted = owner.startDrag(pressedPosition - owner.getHeaderViewsCount(), 12, x, y);
			if (sortStarted) {
				pressedView.setState(SortState.IDLE);
			}
			owner.pressedItem = pressedView;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean result = false;

		// Acts only when the list is at its top and the move is at least as vertical as it is
		// horizontal.
		if (owner.getFirstVisiblePosition() == 0 && (int) Math.abs(distanceX) <= (int) Math.abs(distanceY)) {
			if (owner.dragState != SwipeState.DRAGGING) {
				if (owner.isVerticalScrollBarEnabled()) {
					owner.setVerticalScrollBarEnabled(false);
				}

				AbsListView.LayoutParams lp = (AbsListView.LayoutParams) owner.headerView.getLayoutParams();
				// distanceY is negative when the finger moves down, so the header grows, with
				// resistance: a distanceY of -17 adds 10 px.
				lp.height += (int) (-distanceY / 1.7f);
				// The header never shrinks below one item height.
				if (lp.height <= owner.headerView.getItemHeight()) {
					lp.height = owner.headerView.getItemHeight();
				}

				// The mode is chosen from the header's current bottom, before the new height takes
				// effect.
				if (owner.headerView.getBottom() > owner.headerView.getItemHeight() + owner.headerView.getThreshold()) {
					owner.headerView.setMode(HeaderState.DRAGGING);
				} else {
					owner.headerView.setMode(HeaderState.IDLE);
				}
				owner.headerView.setLayoutParams(lp);
				owner.invalidate();
				result = true;
			}
		}

		return result;
	}

}
