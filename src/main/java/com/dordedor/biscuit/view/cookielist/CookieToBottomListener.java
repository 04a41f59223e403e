/*
 * Rx action that moves the cookie at a list position to the end. If the shown list is a separate
 * object from the box's items, only that list is reordered. Otherwise the box itself is reordered,
 * counted as sent back, and the owner's state is refreshed.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.VoicePlayer;

class CookieToBottomListener implements Action1 {
  final CookieListAdapter adapter;

  CookieToBottomListener(CookieListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void call(Object i) {
    sendToBottom((Integer) i);
  }

  public void sendToBottom(Integer position) {
    if (adapter.owner.guideState.shouldShowStepFour(adapter.owner.currentBox)) {
      adapter.owner.guideState.stepFiveShown.onNext(null);
      adapter.owner.guideState.stepSixShown.onNext(null);
    }

    adapter.owner.voicePlayer.play(VoicePlayer.SOUND_DROP);

    Cookie cookie = (Cookie) adapter.owner.cookies.get(position);
    if (adapter.owner.currentBox.getItems() != adapter.owner.cookies) {
      // Removing and then appending puts the cookie last in the shown list only. The box order is
      // unchanged.
      adapter.owner.cookies.remove(cookie);
      adapter.owner.cookies.add(cookie);
    } else {
      adapter.owner.listTracker.countCardBack();

      // Move the cookie to the end of the box
      int i = adapter.owner.currentBox.getItems().indexOf(cookie);
      // size() - 1 is the last index. For example, in a box of 5, the cookie at index 1 moves to
      // index 4.
      adapter.owner.currentBox.moveItem(i, adapter.owner.currentBox.size() - 1);
      adapter.owner.refreshState();
    }
  }
}
