package com.dordedor.biscuit.view.cookielist;

import common.callback.Callback;

class CookieClearListener implements Callback {
  final CookieListAdapter adapter;

  CookieClearListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void handle(Object i) {
    clearSelection((Integer) i);
  }

  /**
   * The position argument is not used; this only advances the clear step while the select guide is
   * active.
   */
  public void clearSelection(Integer ignored) {
    if (adapter.owner.controllers.isGuidingSelect(adapter.owner.currentBox)) {
      adapter.owner.controllers.clearGuideStep.emit(null);
    }
  }
}
