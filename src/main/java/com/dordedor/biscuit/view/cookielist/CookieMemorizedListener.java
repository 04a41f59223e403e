/*
 * Rx action that plays the silent sound and slides the row at a list position out to the left. It
 * does not change, save or remove the cookie itself.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.util.VoicePlayer;

class CookieMemorizedListener implements Action1 {
  final CookieListAdapter adapter;

  CookieMemorizedListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Object i) {
    slideOut((Integer) i);
  }

  public void slideOut(Integer position) {
    // Memorizing counts as a step-six guide step and emits the same two events as CookieDimListener.
    if (adapter.owner.guideState.shouldShowStepSix(adapter.owner.currentBox)) {
      adapter.owner.guideState.stepSevenShown.onNext(null);
      adapter.owner.guideState.stepEightShown.onNext(null);
    }

    adapter.owner.voicePlayer.play(VoicePlayer.SOUND_NONE);

    // toAdapterPosition converts the list position into the index of the list view's child.
    int ap = adapter.owner.toAdapterPosition(position);
    CookieListItem item = (CookieListItem) adapter.owner.listView.getChildAt(ap);
    item.slideOutLeft();
  }
}
