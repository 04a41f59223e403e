/*
 * Handles a restore swipe: slides the row out to the right and logs it, but only when the cookie's
 * original box still exists.
 */
package com.dordedor.biscuit.view.eatencookielist;

import com.dordedor.biscuit.account.EatenCookie;

class RestoreSwipeListener implements rx.functions.Action1<Integer> {
  final EatenCookieListAdapter adapter;

  RestoreSwipeListener(EatenCookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Integer position) {
    EatenCookie model = adapter.parent.eatenCookieList.getEatenCookie(position.intValue());
    // With no box, the swipe does nothing and the row stays where it is.
    if (adapter.parent.eatenCookieManager.getBoxById(model.getOriginalBoxId()) != null) {
      int listPosition = adapter.parent.toListPosition(position);
      SwipeableEatenCookieView child = (SwipeableEatenCookieView) adapter.parent.listView.getChildAt(listPosition);
      child.slideOutRight();
      adapter.parent.eventCallback.countErrorUpload();
    }
  }
}
