/*
 * Rx action that flips the dim flag of the cookie at a list position and clears its checked flag,
 * so the cookie is never left both dimmed and checked. It plays the dim sound, saves the cookie
 * asynchronously, counts a card display, and may emit guide steps seven and eight.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.VoicePlayer;

class CookieDimListener implements Action1 {
  final CookieListAdapter adapter;

  CookieDimListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Object i) {
    toggleDim((Integer) i);
  }

  public void toggleDim(Integer position) {
    // The step-six guide is checked here, not the step-four guide used by CookieMarkListener.
    if (adapter.owner.guideState.shouldShowStepSix(adapter.owner.currentBox)) {
      adapter.owner.guideState.stepSevenShown.onNext(null);
      adapter.owner.guideState.stepEightShown.onNext(null);
    }

    adapter.owner.voicePlayer.play(VoicePlayer.SOUND_DIM);

    Cookie cookie = (Cookie) adapter.owner.cookies.get(position);
    cookie.setDimmed(!cookie.isDimmed());
    cookie.setChecked(false);
    adapter.owner.cookieStore.updateCookieAsync(adapter.owner.currentBox, cookie, null);
    adapter.owner.listTracker.countCardDisplay();

    // The row's animations are cancelled only when the shown list is a separate object from the
    // box's items.
    if (adapter.owner.currentBox.getItems() != adapter.owner.cookies) {
      // The list position is converted with toAdapterPosition before indexing the list view's
      // children.
      int ap = adapter.owner.toAdapterPosition(position);
      CookieListItem item = (CookieListItem) adapter.owner.listView.getChildAt(ap);
      item.cancelAnimations();
    }
  }
}
