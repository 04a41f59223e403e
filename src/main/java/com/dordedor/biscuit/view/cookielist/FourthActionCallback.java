package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the fourth action's events on to the view's fourthAction signal.
 */
class FourthActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  FourthActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    view.fourthAction.onNext(temp);
  }
}
