/*
 * Gesture listener for the pull-down header. A single tap calls the delegate's onRefresh when one
 * is set, and other gestures are ignored.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HeaderTapListener implements GestureDetector.OnGestureListener {

  final PullDownHeaderView owner;

  HeaderTapListener(PullDownHeaderView owner) {
    this.owner = owner;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    if (owner.delegate != null) {
      owner.delegate.onRefresh();
    }
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {}

  @Override
  public void onShowPress(MotionEvent e) {}

  /**
   * Returning false here is harmless: the header's onTouchEvent returns true, so the up event
   * still arrives and completes the tap.
   */
  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }
}
