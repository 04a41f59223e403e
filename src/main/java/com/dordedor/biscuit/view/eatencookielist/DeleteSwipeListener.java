/*
 * Handles a delete swipe for an adapter position: marks the cookie deleted, slides the matching
 * on-screen row out to the left and logs the event.
 */
package com.dordedor.biscuit.view.eatencookielist;

import com.dordedor.biscuit.account.EatenCookie;

class DeleteSwipeListener implements rx.functions.Action1<Integer> {

  final EatenCookieListAdapter adapter;

  DeleteSwipeListener(EatenCookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Integer position) {
    int listPosition = adapter.parent.toListPosition(position);
    EatenCookie model = adapter.parent.eatenCookieList.getEatenCookie(position.intValue());
    // With this flag set, ItemUpdateListener will not put the cookie back into its original box
    // when a reset for this position arrives.
    model.setDeleted(true);
    SwipeableEatenCookieView child = (SwipeableEatenCookieView) adapter.parent.listView.getChildAt(listPosition);
    child.slideOutLeft();
    adapter.parent.eventCallback.countErrorRead();
  }
}
