/*
 * Rx action that ignores the position it receives and, only when the guide state says step four is
 * due for the current box, emits stepFourShown.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class CookieClearListener implements Action1 {
  final CookieListAdapter adapter;

  CookieClearListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Object i) {
    clearSelection((Integer) i);
  }

  public void clearSelection(Integer ignored) {
    if (adapter.owner.guideState.shouldShowStepFour(adapter.owner.currentBox)) {
      adapter.owner.guideState.stepFourShown.onNext(null);
    }
  }
}
