/*
 * ListView that reorders rows by dragging. A press on the right-side handle copies the row into a
 * bitmap drawable, hides the row, and dispatchDraw paints the drawable over the list. Each move
 * shifts the drawable, swaps the dragged item with a neighbour in itemList once its top passes
 * that neighbour's top, and scrolls at the edges. Release animates the drawable back onto its row.
 * Cancel resets at once. Shared state is the adapter ids of the dragged row and its neighbours (-1
 * for none), the two bounds rects and the dragging, dropPending and animationCount flags. A
 * BaseAdapter and setItemList are needed before a drag.
 */
package com.dordedor.biscuit.ui.cookieboxlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordedor.biscuit.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;

import java.util.List;

public class DynamicListView extends ListView
{
  /**
   * Used only by the drop animation to interpolate hoverDrawable's bounds.
   */
  private static final TypeEvaluator boundsEvaluator = new BoundsEvaluator();
  private final int animationDuration;
  private BaseAdapter adapter;
  private int activePointerId;
  /**
   * Adapter ids of the rows above and below the dragged one; updateDragOrder compares the hover
   * top against these rows.
   */
  long aboveItemId;
  long belowItemId;
  BitmapDrawable hoverDrawable;
  long dragItemId;
  int draggedPosition;
  private int downX;
  private int downY;
  private int currentY;
  /**
   * Added to the hover top both in onTouchEvent and updateDragOrder; startDrag resets it to 0.
   */
  int hoverOffset;
  private final int scrollThreshold;
  /**
   * Pixels per edge scroll, set in initialize.
   */
  private int scrollStep;
  DynamicListViewListener dragListener;
  boolean dragging;
  boolean scrollPending;
  int mobilePosition;
  private final int noPosition;
  private final int invalidPointerId;
  private int contentWidth;
  /**
   * Smallest x at which a press can start a drag.
   */
  private int handleStartX;
  /**
   * Set when a drop must wait because animationCount is not 0.
   */
  boolean dropPending;
  /**
   * While not 0, stopDrag defers the drop instead of animating.
   */
  int animationCount;
  public List itemList;
  private Rect originalBounds;
  private Rect hoverBounds;

  private final AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

  public DynamicListView(Context context)
  {
    super(context);
    // All three constructors set the same defaults; -1 marks "no position", "no item" and "no
    // pointer".
    this.scrollThreshold = 15;
    this.animationDuration = 150;
    this.currentY = -1;
    this.downY = -1;
    this.downX = -1;
    this.hoverOffset = 0;
    this.dragging = false;
    this.scrollPending = false;
    this.scrollStep = 0;
    this.noPosition = -1;
    this.aboveItemId = -1L;
    this.dragItemId = -1L;
    this.belowItemId = -1L;
    this.invalidPointerId = -1;
    this.activePointerId = -1;
    this.dropPending = false;
    this.animationCount = 0;
    this.handleStartX = 0;
    this.contentWidth = 0;
    initialize(context);
  }

  public DynamicListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.scrollThreshold = 15;
    this.animationDuration = 150;
    this.currentY = -1;
    this.downY = -1;
    this.downX = -1;
    this.hoverOffset = 0;
    this.dragging = false;
    this.scrollPending = false;
    this.scrollStep = 0;
    this.noPosition = -1;
    this.aboveItemId = -1L;
    this.dragItemId = -1L;
    this.belowItemId = -1L;
    this.invalidPointerId = -1;
    this.activePointerId = -1;
    this.dropPending = false;
    this.animationCount = 0;
    this.handleStartX = 0;
    this.contentWidth = 0;
    initialize(context);
  }

  public DynamicListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.scrollThreshold = 15;
    this.animationDuration = 150;
    this.currentY = -1;
    this.downY = -1;
    this.downX = -1;
    this.hoverOffset = 0;
    this.dragging = false;
    this.scrollPending = false;
    this.scrollStep = 0;
    this.noPosition = -1;
    this.aboveItemId = -1L;
    this.dragItemId = -1L;
    this.belowItemId = -1L;
    this.invalidPointerId = -1;
    this.activePointerId = -1;
    this.dropPending = false;
    this.animationCount = 0;
    this.handleStartX = 0;
    this.contentWidth = 0;
    initialize(context);
  }

  public void initialize(Context context)
  {
    setOnScrollListener(this.scrollListener);
    Resources resources = context.getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // Integer division truncates: density 2.0 gives 7 px, 3.0 gives 5, 1.0 gives 15.
    this.scrollStep = ((int)(15.0F / displayMetrics.density));
    this.contentWidth = (displayMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.boxListRestSpaceWidth));
    // Handle zone is the last boxListOrderWidth pixels of the content width; e.g. screen 1080,
    // rest 120, order 150 gives contentWidth 960 and handleStartX 810.
    this.handleStartX = (this.contentWidth - resources.getDimensionPixelSize(R.dimen.boxListOrderWidth));
  }

  @Override
  public void setAdapter(ListAdapter listAdapter)
  {
    super.setAdapter(listAdapter);
    // An adapter that is not a BaseAdapter throws ClassCastException here, after super.setAdapter
    // has already taken it.
    this.adapter = ((BaseAdapter)listAdapter);
  }

  public void setOnDynamicListViewListener(DynamicListViewListener listener)
  {
    this.dragListener = listener;
  }

  private BitmapDrawable createHoverDrawable(View view)
  {
    int width = view.getWidth();
    int height = view.getHeight();
    int top = view.getTop();
    int left = view.getLeft();
    Bitmap bitmap = captureView(view);
    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    // originalBounds records where the row was laid out; hoverBounds starts as a copy and is the
    // one moved, then passed to setBounds again after each change.
    this.originalBounds = new Rect(left, top, left + width, top + height);
    this.hoverBounds = new Rect(this.originalBounds);
    drawable.setBounds(this.hoverBounds);
    return drawable;
  }

  private Bitmap captureView(View view)
  {
    // ARGB_8888 keeps transparency in the copy; a row of zero width or height makes createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  private int toAdapterPosition(int position)
  {
    // List positions count header views, adapter positions do not; one header turns list position
    // 4 into adapter position 3.
    return position - getHeaderViewsCount();
  }

  final void updateNeighborIds(long id)
  {
    int position = getPositionForId(id);
    // For a dragged item at adapter position 3, above comes from index 2 and below from 4. At the
    // first or last row the index is -1 or the item count, so the id depends on the adapter.
    int abovePosition = toAdapterPosition(position) - 1;
    this.aboveItemId = this.adapter.getItemId(abovePosition);
    this.belowItemId = this.adapter.getItemId(abovePosition + 2);
  }

  public View getViewForId(long id)
  {
    // Only visible children are scanned, so an id whose row is off screen, or -1, gives null.
    if (id != -1L)
    {
      int firstVisiblePosition = getFirstVisiblePosition();
      for (int index = 0; index < getChildCount(); index++)
      {
        View child = getChildAt(index);
        // With first visible position 5 and one header, child 2 maps to adapter position 6.
        int adapterPosition = toAdapterPosition(firstVisiblePosition + index);
        if (this.adapter.getItemId(adapterPosition) == id)
          return child;
      }
    }
    return null;
  }

  public int getPositionForId(long id)
  {
    View view = getViewForId(id);
    if (view == null)
      return -1;
    return getPositionForView(view);
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // Drawn after the children so the dragged copy stays on top.
    super.dispatchDraw(canvas);
    if (this.hoverDrawable != null)
      this.hoverDrawable.draw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    // The low byte is the action: 0 down, 1 up, 2 move, 3 cancel, 6 secondary pointer up.
    switch (event.getAction() & 0xFF)
    {
    case 0:
      this.downX = ((int)event.getX());
      this.downY = ((int)event.getY());
      this.activePointerId = event.getPointerId(0);
      // A press outside the handle just falls through to normal list handling.
      startDrag();
      break;
    case 1:
      stopDrag();
      break;
    case 2:
      if (this.activePointerId != -1)
      {
        this.currentY = ((int)event.getY(event.findPointerIndex(this.activePointerId)));
        // downY is reset to currentY after each swap, so deltaY is measured from the last swap
        // point.
        int deltaY = this.currentY - this.downY;
        if (this.dragging)
        {
          // move the hover image along with the finger
          this.hoverBounds.offsetTo(this.originalBounds.left, deltaY + this.originalBounds.top + this.hoverOffset);
          this.hoverDrawable.setBounds(this.hoverBounds);
          invalidate();
          updateDragOrder();
          // Cleared first so it reflects only this move's scroll check.
          this.scrollPending = false;
          updateScrolling();
          // While dragging, moves return false without reaching super, so the list's own scrolling
          // and press handling don't see them.
          return handled;
        }
      }
      break;
    case 3:
      cancelDrag();
      break;
    case 6:
      // a secondary pointer went up: stop only if it was the dragging one
      if (event.getPointerId((0xFF00 & event.getAction()) >> 8) == this.activePointerId)
        stopDrag();
      break;
    default:
      break;
    }
    handled = super.onTouchEvent(event);
    return handled;
  }

  final void updateDragOrder()
  {
    int deltaY = this.currentY - this.downY;
    // E.g. original top 200, offset 0, deltaY 90 gives hoverTop 290; a below row with top 280
    // makes isBelow true.
    int hoverTop = this.originalBounds.top + this.hoverOffset + deltaY;
    View belowView = getViewForId(this.belowItemId);
    View mobileView = getViewForId(this.dragItemId);
    View aboveView = getViewForId(this.aboveItemId);
    boolean isBelow = (belowView != null) && (hoverTop > belowView.getTop());
    boolean isAbove = (aboveView != null) && (hoverTop < aboveView.getTop());
    if (isBelow || isAbove)
    {
      long switchItemId = isBelow ? this.belowItemId : this.aboveItemId;
      View switchView = isBelow ? belowView : aboveView;
      int originalPosition = toAdapterPosition(getPositionForView(mobileView));
      if (switchView == null)
      {
        updateNeighborIds(this.dragItemId);
      }
      else
      {
        // Positions are converted to adapter terms because swapItems indexes itemList.
        swapItems(originalPosition, toAdapterPosition(getPositionForView(switchView)));
        this.adapter.notifyDataSetChanged();
        // Restarts deltaY at 0 for the next move now that the item has changed places.
        this.downY = this.currentY;
        int switchViewTop = switchView.getTop();
        // 0 is View.VISIBLE and 4 is View.INVISIBLE; the hidden row becomes the one that now holds
        // the dragged item.
        mobileView.setVisibility(0);
        switchView.setVisibility(4);
        // Neighbours are recomputed from the dragged item's new position.
        updateNeighborIds(this.dragItemId);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The pre-draw listener gets the switched item id, the old deltaY and that row's top from
        // before the relayout, so it can act once the new layout is ready.
        viewTreeObserver.addOnPreDrawListener(new PreDrawListener(this, viewTreeObserver, switchItemId, deltaY, switchViewTop));
      }
    }
  }

  private void swapItems(int firstPosition, int secondPosition)
  {
    // The check state moves with the item: if the first is checked the check goes to the second,
    // otherwise a checked second passes it to the first.
    boolean firstChecked = isItemChecked(firstPosition);
    boolean secondChecked = isItemChecked(secondPosition);
    if (firstChecked)
    {
      setItemChecked(firstPosition, false);
      setItemChecked(secondPosition, true);
    }
    else if (secondChecked)
    {
      setItemChecked(firstPosition, true);
      setItemChecked(secondPosition, false);
    }
    Object item = this.itemList.get(firstPosition);
    this.itemList.set(firstPosition, this.itemList.get(secondPosition));
    this.itemList.set(secondPosition, item);
  }

  private void startDrag()
  {
    int position = pointToPosition(this.downX, this.downY);
    // dragging starts only from the order handle on the right side
    if ((position != -1) && (this.downX >= this.handleStartX))
    {
      this.hoverOffset = 0;
      // Child index is the list position minus the first visible position.
      View view = getChildAt(position - getFirstVisiblePosition());
      this.draggedPosition = toAdapterPosition(position);
      this.dragItemId = this.adapter.getItemId(this.draggedPosition);
      this.hoverDrawable = createHoverDrawable(view);
      // The real row is hidden while the drawable stands in for it.
      view.setVisibility(4);
      this.dragging = true;
      updateNeighborIds(this.dragItemId);
      if (this.dragListener != null)
        this.dragListener.onDragStart(this.draggedPosition);
    }
  }

  final void stopDrag()
  {
    View mobileView = getViewForId(this.dragItemId);
    // With no drag and no deferred drop this is only a reset.
    if ((!this.dragging) && (!this.dropPending))
    {
      cancelDrag();
    }
    else
    {
      this.dragging = false;
      this.dropPending = false;
      this.scrollPending = false;
      this.activePointerId = -1;
      if (this.animationCount != 0)
      {
        // finish the drop once the running animations are done
        this.dropPending = true;
      }
      else
      {
        // Target is the dragged row's current top, at the original left edge.
        this.hoverBounds.offsetTo(this.originalBounds.left, mobileView.getTop());
        // Animates the drawable's bounds to hoverBounds; the listeners get this view and the row.
        ObjectAnimator animator = ObjectAnimator.ofObject(this.hoverDrawable, "bounds", boundsEvaluator, new Object[] { this.hoverBounds });
        animator.addListener(new AnimatorStartListener(this));
        animator.addListener(new AnimatorEndListener(this, mobileView));
        animator.start();
        // Adapter position where the item was dropped.
        this.mobilePosition = toAdapterPosition(getPositionForView(mobileView));
      }
    }
  }

  private void cancelDrag()
  {
    View mobileView = getViewForId(this.dragItemId);
    if (this.dragging)
    {
      // The listener gets the start position before it is reset to -1.
      if (this.dragListener != null)
        this.dragListener.onDragEnd(this.draggedPosition);
      this.draggedPosition = -1;
      this.mobilePosition = -1;
      this.aboveItemId = -1L;
      this.dragItemId = -1L;
      this.belowItemId = -1L;
      mobileView.setVisibility(0);
      this.hoverDrawable = null;
      invalidate();
    }
    // These flags are cleared even when no drag was active.
    this.dragging = false;
    this.scrollPending = false;
    this.activePointerId = -1;
  }

  final void updateScrolling()
  {
    // True only when scrollIfNeeded issued a scroll for this move.
    this.scrollPending = scrollIfNeeded(this.hoverBounds);
  }

  public boolean scrollIfNeeded(Rect rect)
  {
    boolean scrolled = true;
    int scrollOffset = computeVerticalScrollOffset();
    int height = getHeight();
    int scrollExtent = computeVerticalScrollExtent();
    int scrollRange = computeVerticalScrollRange();
    int hoverTop = rect.top;
    int hoverHeight = rect.height();
    // Scrolls up when the hover top is at or above 0 and the list is not at its start.
    if ((hoverTop <= 0) && (scrollOffset > 0))
      smoothScrollBy(-this.scrollStep, 0);
    else if ((hoverTop + hoverHeight >= height) && (scrollOffset + scrollExtent < scrollRange))
      smoothScrollBy(this.scrollStep, 0);
    else
      scrolled = false;
    return scrolled;
  }

  public void setItemList(List list)
  {
    // Stores the caller's list itself, so drags reorder that same list.
    this.itemList = list;
  }
}
