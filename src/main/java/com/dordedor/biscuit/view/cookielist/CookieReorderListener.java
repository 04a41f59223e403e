package com.dordedor.biscuit.view.cookielist;

import common.callback.Callback;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.VoicePlayer;

class CookieReorderListener implements Callback {
  final CookieListAdapter adapter;

  CookieReorderListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void handle(Object i) {
    reorder((Integer) i);
  }

  public void reorder(Integer position) {
    if (adapter.owner.controllers.isGuidingSelect(adapter.owner.currentBox)) {
      adapter.owner.controllers.selectGuideStep.emit(null);
      adapter.owner.controllers.selectGuideDone.emit(null);
    }

    adapter.owner.eventLogger.play(VoicePlayer.SOUND_DROP);

    Cookie cookie = adapter.owner.cookies.get(position);
    // When the shown list is not the box's list, only the shown list is reordered: the cookie
    // moves to its end and nothing is logged or saved.
    if (adapter.owner.currentBox.getCookies() != adapter.owner.cookies) {
      adapter.owner.cookies.remove(cookie);
      adapter.owner.cookies.add(cookie);
    } else {
      adapter.owner.listTracker.logReorder();

      // Move the cookie to the end of the box
      int i = adapter.owner.currentBox.getCookies().indexOf(cookie);
      // Moving to getCookieCount() - 1 places it last; for example, index 1 in a box of 4 moves to
      // index 3.
      adapter.owner.currentBox.moveCookie(i, adapter.owner.currentBox.getCookieCount() - 1);
      // The view state is refreshed only on this branch, after the box has changed.
      adapter.owner.refreshState();
    }
  }
}
