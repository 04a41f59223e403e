/*
 * Turns touch gestures on a cookie row into horizontal swipes and taps. onScroll starts a drag
 * once motion is mostly horizontal and past touch slop, then scrolls the row and updates its side
 * action. snapToSide settles the row through the shared Scroller, whose state the offset and
 * position accessors expose. A tap opens the label, hides the meaning and signals an action, or
 * cuts short a meaning waiting to auto-hide.
 */
package com.dordedor.biscuit.view.cookielist;

import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

class ScrollGestureListener implements GestureDetector.OnGestureListener {

  private final Scroller scroller;
  final CookieItemView owner;

  public ScrollGestureListener(CookieItemView owner, Scroller scroller) {
    this.owner = owner;
    this.scroller = scroller;
  }

  public boolean computeScrollOffset() {
    return this.scroller.computeScrollOffset();
  }

  /**
   * Picks the action from where the row rests now and lets the owner animate through the scroller;
   * the event is unused and true is returned.
   */
  public boolean snapToSide(MotionEvent event) {
    SideAction action = owner.sideActionFor(owner.getScrollX());
    owner.performAction(action, scroller);
    return true;
  }

  public int currentX() {
    return this.scroller.getCurrX();
  }

  public int currentY() {
    return this.scroller.getCurrY();
  }

  @Override public boolean onDown(MotionEvent event) {
    // The user has touched down: interrupt any in flight animation
    if (!scroller.isFinished()) {
      scroller.abortAnimation();
    }
    // Returning true from onDown keeps GestureDetector reporting the scroll and tap that follow.
    return true;
  }

  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
    int scrollX = owner.getScrollX();
    if (owner.dragState == SwipeState.DRAGGING) {
      // The action is chosen from the offset after this move, so it matches what the row will
      // show.
      SideAction action = owner.sideActionFor(scrollX + (int) distanceX);
      owner.setSideAction(action);
      owner.scrollBy((int) distanceX, 0);
      owner.invalidate();
    } else {
      // The int casts truncate, so movements under one pixel count as zero.
      int deltaX = Math.abs((int) distanceX);
      int deltaY = Math.abs((int) distanceY);
      // For example, with touchSlop 8, dx 12 and dy 5 start a drag, while dx 6, or dy 15, does
      // not.
      if (deltaX > deltaY && deltaX > owner.touchSlop) {
        SideAction action = owner.sideActionFor(scrollX + (int) distanceX);
        owner.setSideAction(action);
        owner.dragState = SwipeState.DRAGGING;
        owner.scrollBy((int) distanceX, 0);
        owner.invalidate();
      }
    }
    return true;
  }

  @Override public void onShowPress(MotionEvent event) { }

  @Override public boolean onSingleTapUp(MotionEvent event) {
    if (!owner.isBusy()) {
      Paint paint = new Paint();
      paint.setTypeface(owner.wordText.getTypeface());
      paint.setTextSize(owner.wordText.getTextSize());
      String text = owner.wordText.getText().toString();
      // The label spans text width plus left padding plus margin: 120 + 16 + 8 gives 144, so a tap
      // at x 100 hits the label and one at 150 hits the action area.
      int boundary = (int) (paint.measureText(text) + owner.paddingLeft + owner.inputMargin);
      if (((int) event.getX()) < boundary) {
        // Tapped on label
        owner.onLabelTap.onNext(null);
      } else {
        owner.hideMeaning();
        owner.onActionTap.onNext(null);
      }
    } else if (owner.animationState == 2) {
      if (owner.pendingAction != null) {
        owner.removeCallbacks(owner.pendingAction);
        owner.pendingAction = null;
      }
      owner.hideMeaning();
    }

    return true;
  }

  @Override public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) { return false; }

  @Override public void onLongPress(MotionEvent event) { }
}
