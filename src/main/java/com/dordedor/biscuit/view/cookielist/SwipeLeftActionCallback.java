package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the word field's left swipes on to the view's swipeLeftAction signal.
 */
class SwipeLeftActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  SwipeLeftActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    // The received value, null included, is passed through unchanged.
    view.swipeLeftAction.onNext(temp);
  }
}
