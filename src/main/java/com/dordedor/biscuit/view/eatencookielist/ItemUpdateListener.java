/*
 * Handles a reset for a row position: unless the cookie is deleted, puts it back at the front of
 * its original box and announces the box change, then updates the holder and refreshes the list
 * and counts.
 */
package com.dordedor.biscuit.view.eatencookielist;

import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.EatenCookie;
import com.dordedor.biscuit.account.ItemList;

class ItemUpdateListener implements rx.functions.Action1<Integer> {
  final EatenCookieListAdapter adapter;

  ItemUpdateListener(EatenCookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Integer position) {
    EatenCookie eatenCookie = adapter.parent.eatenCookieList.getEatenCookie(position.intValue());
    ItemList boxData = adapter.parent.eatenCookieManager.getBoxById(eatenCookie.getOriginalBoxId());
    // When no box is returned, or the cookie is deleted, nothing is put back and no event is sent.
    if (boxData != null && !eatenCookie.isDeleted()) {
      // Index 0 places the returned cookie first in the box.
      boxData.insertItem(0, new Cookie(eatenCookie.getWord(), eatenCookie.getMeaning()));
      adapter.parent.eatenCookieManager.fireEvent("event_update_box_list");
    }
    // Runs on both paths, whether the cookie was put back or not.
    adapter.parent.eatenCookieList.updateEatenCookie(eatenCookie);
    adapter.parent.adapter.notifyDataSetChanged();
    adapter.parent.updater.update();
  }
}
