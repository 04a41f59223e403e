/*
 * Rx action that deletes the cookie at a list position. If the owner's cookie list is not the
 * box's own item list, the cookie is only removed from that list. Otherwise it is saved as an
 * eaten cookie tagged with the box id, recorded for undo, removed from the box, and counted as
 * read.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.EatenCookie;

class CookieDeleteListener implements Action1 {
  final CookieListAdapter adapter;

  CookieDeleteListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Object i) {
    delete((Integer) i);
  }

  public void delete(Integer position) {
    Cookie cookie = (Cookie) adapter.owner.cookies.get(position);
    // This compares references, not contents. Any other list object takes the first branch, even
    // one that holds the same cookies.
    if (adapter.owner.currentBox.getItems() != adapter.owner.cookies) {
      adapter.owner.cookies.remove(cookie);
      adapter.owner.refreshState();
    } else {
      adapter.owner.boxState.insert(0, new EatenCookie(cookie.getWord(), cookie.getMeaning(), adapter.owner.currentBox.getId()));
      // The original position is stored with the cookie before removal, while the position still
      // points at it.
      adapter.owner.currentBox.pushUndo(position.intValue(), cookie);
      adapter.owner.currentBox.removeItem(cookie);

      adapter.owner.refreshState();

      adapter.owner.listTracker.countCardRead();
    }
  }
}
