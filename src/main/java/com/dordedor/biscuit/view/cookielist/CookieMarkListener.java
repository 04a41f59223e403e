/*
 * Rx action that flips the checked flag of the cookie at a list position and clears its dim flag.
 * It plays the check sound, saves the cookie asynchronously, and counts the action. When step four
 * is due, it emits guide steps five and six.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.VoicePlayer;

class CookieMarkListener implements Action1 {
  final CookieListAdapter adapter;

  CookieMarkListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Object i) {
    toggleMark((Integer) i);
  }

  public void toggleMark(Integer position) {
    if (adapter.owner.guideState.shouldShowStepFour(adapter.owner.currentBox)) {
      adapter.owner.guideState.stepFiveShown.onNext(null);
      adapter.owner.guideState.stepSixShown.onNext(null);
    }

    adapter.owner.voicePlayer.play(VoicePlayer.SOUND_CHECK);

    Cookie cookie = (Cookie) adapter.owner.cookies.get(position);
    cookie.setChecked(!cookie.isChecked());
    cookie.setDimmed(false);
    adapter.owner.cookieStore.updateCookieAsync(adapter.owner.currentBox, cookie, null);
    adapter.owner.listTracker.countCardMore();

    // The row slides out only when the shown list is a separate object from the box's items. The
    // cookie is not removed from that list here.
    if (adapter.owner.currentBox.getItems() != adapter.owner.cookies) {
      int ap = adapter.owner.toAdapterPosition(position);
      CookieListItem item = (CookieListItem) adapter.owner.listView.getChildAt(ap);
      item.slideOutLeft();
    }
  }
}
