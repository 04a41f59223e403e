/*
 * A ListView that decides when to take touch events away from its rows. A down that lands outside
 * every row is claimed outright. A mostly vertical move step beyond the system touch slop is
 * claimed for scrolling. A move is left to the touched row while that row reports that it is
 * dragging. downX and downY hold the latest touch point, and swipeView holds the row under the
 * latest down inside the items.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class EatenCookieListView extends ListView {

    public EatenCookieListView(Context context) {
        this(context, null);
    }

    public EatenCookieListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EatenCookieListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int positionAt(MotionEvent event) {
        return pointToPosition((int) event.getX(), (int) event.getY());
    }

    private boolean isOutsideItems(MotionEvent event) {
        return (positionAt(event) == INVALID_POSITION);
    }

    /**
     * pointToPosition gives an adapter position, and subtracting the first visible position turns
     * it into a child index. For example, position 12 with first visible 10 is child 2.
     */
    private int visibleIndexOf(MotionEvent event) {
        return positionAt(event) - getFirstVisiblePosition();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                final float x = event.getX();
                final float y = event.getY();

                downX = x;
                downY = y;

                if (!isOutsideItems(event)) {
                    // The cast expects every child of this list to be a SwipeableEatenCookieView.
                    swipeView = (SwipeableEatenCookieView) getChildAt(visibleIndexOf(event));
                } else {
                    // Intercepting a down outside the rows gives the list the whole gesture.
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float currX = event.getX();
                final float currY = event.getY();

                final float xDiff = Math.abs(currX - downX);
                final float yDiff = Math.abs(currY - downY);

                // The stored point moves with each event, so slop is compared per move step rather
                // than from the down point. A step of dx 2, dy 9 with a slop of 8 is intercepted.
                downX = currX;
                downY = currY;

                // A row already mid-swipe keeps the gesture even if the step turns vertical.
                if (swipeView != null && swipeView.isDragging()) {
                    return false;
                }

                if (yDiff > xDiff && yDiff > touchSlop) {
                    return true;
                }
                break;
        }

        // Every other case falls back to ListView's own interception.
        return super.onInterceptTouchEvent(event);
    }

    private float downX;
    private float downY;
    private final float touchSlop;

    private SwipeableEatenCookieView swipeView;
}
