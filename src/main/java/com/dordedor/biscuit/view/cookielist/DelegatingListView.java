package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dordedor.biscuit.util.VoicePlayer;

/**
 * The word list (R.id.list_list_view, built as CookieListView_): a ListView under a
 * PullDownHeaderView. Pulling the header down past its threshold, or tapping it, asks the delegate
 * for a new word; a long press lifts a row as a floating image that follows the finger, scrolls the
 * list at its top and bottom thirds, and glides into its new place on release, after which the
 * delegate is told of the move.
 */
public class DelegatingListView extends ListView {
	/** Injected by CookieListView_. */
	VoicePlayer voicePlayer;
	PullDownHeaderView headerView;
	CookieListItem pressedItem;
	PullDownDelegate pullDownDelegate;
	/**
	 * IDLE while no row is lifted, DRAGGING while the finger moves one; any other state swallows
	 * touches until finishDrop.
	 */
	SwipeState dragState = SwipeState.IDLE;
	/** Last touch y, in list coordinates. */
	int touchY;
	/** Middle of the floating row. */
	int pivotY;
	/** Half the floating row's height. */
	int edgeMargin;
	SpeedCurve speedCurve;
	/** Auto-scroll starts above topEdgeY and below bottomEdgeY, faster the deeper the touch. */
	float topEdgeY;
	float bottomEdgeY;
	float topRange;
	float bottomRange;
	/** Height rows beside the drop slot give up; rows keep their height here, so 0. */
	int gap;
	/** Height of the floating row. */
	int headerOffset;
	/** Adapter position the floating row would drop into now. */
	int draggedPosition;
	/** Adapter position the row was lifted from. */
	int dropPosition;
	/** Top-left corner of the floating row, in list coordinates. */
	final Point dragView = new Point();

	private final CookieGestureListener gestureListener;
	private final GestureDetector gestureDetector;
	private final AutoScroller autoScroller;
	private final DragViewHelper dragViewHelper;
	private View floatView;
	private View hiddenChild;
	private int dragDeltaY;
	private ListDelegate delegate;
	private boolean editing;
	private boolean focusMoved;
	private int savedPosition;
	private int savedTop;

	public DelegatingListView(Context context) {
		this(context, null);
	}

	public DelegatingListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public DelegatingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureListener = new CookieGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		autoScroller = new AutoScroller(this);
		dragViewHelper = new DragViewHelper(this);
		speedCurve = new HalfSpeedInterpolator(this);
	}

	/**
	 * The pull-down header also answers taps, through TopReachedCallback.
	 */
	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		if (v instanceof PullDownHeaderView) {
			headerView = (PullDownHeaderView) v;
			headerView.setDelegate(new TopReachedCallback(this));
		}
	}

	public void setDelegate(ListDelegate delegate) {
		this.delegate = delegate;
		// The delegate field is read when refresh fires, so it must be set by then, or onRefresh
		// throws.
		pullDownDelegate = new PullDownDelegate() {
			@Override
			public void onRefresh() {
				DelegatingListView.this.delegate.onAddRequested();
			}
		};
	}

	public void setIsEditing(boolean editing) {
		this.editing = editing;
	}

	/**
	 * The pulled header folds back to its own height while the editor is open.
	 */
	public void beginEditMode() {
		// headerView is set only through addHeaderView with a PullDownHeaderView; before that this
		// throws.
		headerView.setMode(HeaderState.EDITING);
		setHeaderHeight(headerView.getItemHeight());
	}

	public void endEditMode() {
		headerView.resetToIdle();
		setHeaderHeight(headerView.getItemHeight());
	}

	/**
	 * Scrolls the row being edited to the top; reset brings back the earlier scroll.
	 */
	public void focusItem(int position) {
		View first = getChildAt(0);
		savedPosition = getFirstVisiblePosition();
		// The first row's offset below the top padding, so reset brings back the exact scroll; 0
		// when the list is empty.
		savedTop = first == null ? 0 : first.getTop() - getPaddingTop();
		focusMoved = true;
		// Header views come before data rows, so the index is shifted by their count; data
		// position 3 with one header selects list position 4.
		setSelectionFromTop(position + getHeaderViewsCount(), 0);
	}

	public boolean needsReset() {
		return focusMoved;
	}

	public void reset() {
		focusMoved = false;
		// Without an earlier focusItem, this scrolls to position 0 at offset 0.
		setSelectionFromTop(savedPosition, savedTop);
	}

	/**
	 * Applies the header's height again, after its arrow was shown or hidden.
	 */
	public void refresh() {
		setHeaderHeight(headerView.getItemHeight());
	}

	public void setChildAlpha(float alpha) {
		getViewTreeObserver().addOnPreDrawListener(new ChildFadeInListener(this, alpha));
		invalidate();
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
		// The params are set again only when the height changes, since setting them requests a new
		// layout.
		if (lp != null && lp.height != height) {
			lp.height = height;
			headerView.setLayoutParams(lp);
		}
	}

	int positionAt(MotionEvent event) {
		// Gives -1 (INVALID_POSITION) off any row; positions count header views.
		return pointToPosition((int) event.getX(), (int) event.getY());
	}

	int childIndexAt(MotionEvent event) {
		// Negative or past the children when the touch is off the rows shown.
		return positionAt(event) - getFirstVisiblePosition();
	}

	/**
	 * Rows cannot be lifted while the editor is open or another row is moving.
	 */
	boolean isTouchBlocked(MotionEvent event) {
		return editing || dragState != SwipeState.IDLE;
	}

	/**
	 * Lifts the row at the data index position; the finger holds it at (deltaX, deltaY) inside the
	 * row. Only vertical moves are used (flags 12). Returns false when the row is not on screen.
	 */
	boolean startDrag(int position, int flags, int deltaX, int deltaY) {
		// Only one row can be lifted at a time.
		if (dragState != SwipeState.IDLE) {
			return false;
		}
		View view = dragViewHelper.createDragView(position);
		if (view == null) {
			return false;
		}
		floatView = view;
		// Measured at exactly its layout params' size, so those must hold pixel sizes, not
		// MATCH_PARENT or WRAP_CONTENT.
		floatView.measure(MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY));
		floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
		headerOffset = floatView.getMeasuredHeight();
		edgeMargin = headerOffset / 2;
		dragDeltaY = deltaY;
		// Both positions count header views; data index 2 with one header is list position 3.
		dropPosition = position + getHeaderViewsCount();
		draggedPosition = dropPosition;
		dragView.x = getPaddingLeft();
		// The finger keeps its offset inside the row: touchY 500 and deltaY 40 put the top at 460,
		// and a row 80 high puts pivotY at 500.
		dragView.y = touchY - deltaY;
		pivotY = dragView.y + edgeMargin;

		int padTop = getPaddingTop();
		float height = getHeight() - padTop - getPaddingBottom();
		// The padded height is split in thirds: top padding 0 and height 900 give topEdgeY 300,
		// bottomEdgeY 600, and ranges of 300 each.
		topEdgeY = padTop + height / 3f;
		bottomEdgeY = padTop + height * 2f / 3f;
		topRange = topEdgeY - padTop;
		bottomRange = padTop + height - bottomEdgeY;

		dragState = SwipeState.DRAGGING;
		// The rows stop following this touch; from here on it moves the floating row.
		long now = SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, touchY, 0);
		// super is called because this class's own dispatch would now take the cancel as the
		// drag's end and start the drop.
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		// Laid out now, so the lifted row is hidden in the same frame the floating image first
		// shows.
		layoutChildren();
		invalidate();
		return true;
	}

	/**
	 * Moves the drop slot to the row under the middle of the floating row.
	 */
	void updateDragPosition(int position, View child, boolean forceInvalidate) {
		pivotY = dragView.y + edgeMargin;
		int first = getFirstVisiblePosition();
		// last is the last data row's list position; header and footer children are skipped below.
		int last = getCount() - getFooterViewsCount() - 1;
		int slot = -1;
		for (int i = 0; i < getChildCount(); i++) {
			int pos = first + i;
			if (pos < getHeaderViewsCount() || pos > last) {
				continue;
			}
			// Ends on the lowest visible data row whose top is at or above the pivot, or the first
			// data row shown when none is.
			if (slot == -1 || getChildAt(i).getTop() <= pivotY) {
				slot = pos;
			}
		}
		// With no data row on screen, the previous slot is kept.
		if (slot != -1) {
			draggedPosition = slot;
		}
		invalidate();
	}

	void refreshDrag(boolean forceInvalidate) {
		pivotY = dragView.y + edgeMargin;
		invalidate();
	}

	/**
	 * Ends a drag once the floating row has landed: the row shows again and the delegate hears of
	 * the move when it changed place.
	 */
	void finishDrop() {
		// onMove receives data indices, with the header count taken off.
		int from = dropPosition - getHeaderViewsCount();
		int to = draggedPosition - getHeaderViewsCount();
		// The state goes back to IDLE first, so the next layout stops hiding the source row.
		dragState = SwipeState.IDLE;
		if (hiddenChild != null) {
			hiddenChild.setVisibility(View.VISIBLE);
			hiddenChild = null;
		}
		if (floatView != null) {
			dragViewHelper.recycleDragView(floatView);
			floatView = null;
		}
		// A row dropped back where it started sends no move.
		if (from != to && delegate != null) {
			delegate.onMove(from, to);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// The lifted row keeps its slot but is not drawn while its image floats.
		View source = null;
		if (dragState != SwipeState.IDLE) {
			// dropPosition counts headers, as list positions do, so this gives the child index;
			// null when the source row is scrolled off.
			source = getChildAt(dropPosition - getFirstVisiblePosition());
		}
		// A child that is no longer the source, as after scrolling moves the rows, is shown again.
		if (hiddenChild != null && hiddenChild != source) {
			hiddenChild.setVisibility(View.VISIBLE);
		}
		hiddenChild = source;
		if (source != null) {
			source.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			// Drawn after the children, so the floating row stays on top of them.
			canvas.translate(dragView.x, dragView.y);
			floatView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Kept for every event, including the one that sets off a long press, since startDrag
		// reads it.
		touchY = (int) event.getY();
		int action = event.getActionMasked();
		if (dragState == SwipeState.DRAGGING) {
			continueDrag(event, action);
			return true;
		}
		// While the drop animates, touches are consumed and rows do not see them.
		if (dragState != SwipeState.IDLE) {
			return true;
		}
		if (!editing) {
			// The detector sees each event before the list does, so a long press can start a drag.
			gestureDetector.onTouchEvent(event);
		}
		boolean handled = super.dispatchTouchEvent(event);
		if (!editing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			gestureListener.updateScrollBarAtTop(event);
		}
		return handled;
	}

	private void continueDrag(MotionEvent event, int action) {
		if (action == MotionEvent.ACTION_MOVE) {
			dragView.y = touchY - dragDeltaY;
			updateDragPosition(draggedPosition, null, false);
			int direction = autoScroller.getDirection();
			// Direction 1 is started below bottomEdgeY and 0 above topEdgeY; a scroll already
			// running the same way is left alone.
			if (touchY > bottomEdgeY && direction != 1) {
				autoScroller.cancel(true);
				autoScroller.start(1);
			} else if (touchY < topEdgeY && direction != 0) {
				autoScroller.cancel(true);
				autoScroller.start(0);
			} else if (touchY >= topEdgeY && touchY <= bottomEdgeY && autoScroller.isRunning()) {
				autoScroller.cancel(true);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			autoScroller.cancel(true);
			gestureListener.updateScrollBarAtTop(event);
			// The drop is animated, not finished here; the row keeps floating until it lands.
			new DropAnimation(this, 0.5f, 150).start();
		}
	}
}
