package com.dordedor.biscuit.view.cookielist;

import common.callback.Callback;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.VoicePlayer;

class CookieDeselectListener implements Callback {
  final CookieListAdapter adapter;

  CookieDeselectListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void handle(Object i) {
    deselect((Integer) i);
  }

  public void deselect(Integer position) {
    // The deselect guide is checked here, not the select guide used by CookieSelectListener.
    if (adapter.owner.controllers.isGuidingDeselect(adapter.owner.currentBox)) {
      adapter.owner.controllers.deselectGuideStep.emit(null);
      adapter.owner.controllers.deselectGuideDone.emit(null);
    }

    adapter.owner.eventLogger.play(VoicePlayer.SOUND_DIM);

    Cookie cookie = adapter.owner.cookies.get(position);
    cookie.deselect();
    adapter.owner.wordSaver.saveCookie(adapter.owner.currentBox, cookie, null);
    adapter.owner.listTracker.logDeselect();

    // Reference comparison: the row's animation is finished only when the shown list is a
    // different object from the box's cookie list.
    if (adapter.owner.currentBox.getCookies() != adapter.owner.cookies) {
      int ap = adapter.owner.toAdapterPosition(position);
      // This is null when the row is not a visible child.
      CookieListItem item = (CookieListItem) adapter.owner.listView.getChildAt(ap);
      item.finishAnimation();
    }
  }
}
