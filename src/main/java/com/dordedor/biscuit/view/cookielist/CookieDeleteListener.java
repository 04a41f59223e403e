package com.dordedor.biscuit.view.cookielist;

import common.callback.Callback;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.EatenCookie;

class CookieDeleteListener implements Callback {
  final CookieListAdapter adapter;

  CookieDeleteListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void handle(Object i) {
    delete((Integer) i);
  }

  public void delete(Integer position) {
    Cookie cookie = adapter.owner.cookies.get(position);
    // When the shown list is a separate object, the cookie is dropped only from that list, with no
    // eaten record, history or logging.
    if (adapter.owner.currentBox.getCookies() != adapter.owner.cookies) {
      adapter.owner.cookies.remove(cookie);
      adapter.owner.refreshState();
    } else {
      // An eaten record is inserted at the front of boxState before removal, while the box id is
      // still at hand.
      adapter.owner.boxState.insert(0, new EatenCookie(cookie.getId(), cookie.getContent(), adapter.owner.currentBox.getBoxId()));
      // History records the position from before removal.
      adapter.owner.boxManager.getHistory().record(position.intValue(), cookie);
      adapter.owner.currentBox.removeCookie(cookie);

      adapter.owner.refreshState();

      adapter.owner.listTracker.logDelete();
    }
  }
}
