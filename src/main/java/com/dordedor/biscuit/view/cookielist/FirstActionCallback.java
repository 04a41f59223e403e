package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the first action's events on to the view's firstAction signal.
 */
class FirstActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  FirstActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    view.firstAction.onNext(temp);
  }
}
