package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the second action's events on to the view's secondAction signal.
 */
class SecondActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  SecondActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    view.secondAction.onNext(temp);
  }
}
