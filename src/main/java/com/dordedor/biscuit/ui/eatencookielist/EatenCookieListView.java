package com.dordedor.biscuit.ui.eatencookielist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView that decides during touch interception whether a gesture goes to the list or to the
 * pressed item. A press on empty space goes straight to the list, and a press on an item records
 * that item. A later mostly vertical move past the touch slop is taken for scrolling, unless the
 * item reports it is dragging.
 */
public class EatenCookieListView extends ListView {

  private float lastX;
  private float lastY;
  private final float touchSlop;

  private EatenCookieListItemView pressedItem;

  public EatenCookieListView(Context context) {
    this(context, null);
  }

  public EatenCookieListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EatenCookieListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
    touchSlop = viewConfiguration.getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    final int action = ev.getAction() & MotionEvent.ACTION_MASK;

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        final float x = ev.getX();
        final float y = ev.getY();
        lastX = x;
        lastY = y;

        if (isOnEmptySpace(ev)) {
          return true;
        }

        // Child indexes count from the first visible row, so position 12 with first visible
        // position 10 is child 2.
        pressedItem = (EatenCookieListItemView) getChildAt(getChildIndex(ev));

        break;
      case MotionEvent.ACTION_MOVE:
        final float curX = ev.getX();
        final float curY = ev.getY();

        // These are deltas from the previous event, not from the down point, because lastX and
        // lastY are updated on every event.
        float dx = Math.abs(curX - lastX);
        float dy = Math.abs(curY - lastY);

        lastX = curX;
        lastY = curY;

        // let the pressed item keep handling its own drag
        if (pressedItem != null && pressedItem.isDragging()) {
          return false;
        }

        // Example: dx 3 and dy 20 with a touch slop of 16 is taken by the list; dy 10 with the
        // same slop is not.
        if (dy > dx && dy > touchSlop) {
          return true;
        }

        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  private int getPositionAt(MotionEvent ev) {
    return pointToPosition((int) ev.getX(), (int) ev.getY());
  }

  private boolean isOnEmptySpace(MotionEvent ev) {
    return getPositionAt(ev) == INVALID_POSITION;
  }

  private int getChildIndex(MotionEvent ev) {
    return getPositionAt(ev) - getFirstVisiblePosition();
  }
}
