package com.dordedor.biscuit.view.cookielist;

import common.callback.Callback;
import com.dordedor.biscuit.util.VoicePlayer;

class CookieDetailListener implements Callback {
  final CookieListAdapter adapter;

  CookieDetailListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void handle(Object i) {
    showDetail((Integer) i);
  }

  public void showDetail(Integer position) {
    // Opening details counts as a deselect-guide step and emits the same two events as deselect.
    if (adapter.owner.controllers.isGuidingDeselect(adapter.owner.currentBox)) {
      adapter.owner.controllers.deselectGuideStep.emit(null);
      adapter.owner.controllers.deselectGuideDone.emit(null);
    }

    // SOUND_NONE is still passed through play().
    adapter.owner.eventLogger.play(VoicePlayer.SOUND_NONE);

    // The position is mapped to an adapter position before the visible child is looked up; a row
    // that is not visible gives null.
    int ap = adapter.owner.toAdapterPosition(position);
    CookieListItem item = (CookieListItem) adapter.owner.listView.getChildAt(ap);
    item.resume();
  }
}
