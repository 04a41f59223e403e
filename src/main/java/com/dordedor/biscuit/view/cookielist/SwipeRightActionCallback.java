package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the word field's right swipes on to the view's swipeRightAction signal.
 */
class SwipeRightActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  SwipeRightActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    // The received value, null included, is passed through unchanged.
    view.swipeRightAction.onNext(temp);
  }
}
