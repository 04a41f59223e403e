package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the word field's cancel events on to the view's cancelAction signal.
 */
class CancelActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  CancelActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    // The Void value is passed on as is.
    view.cancelAction.onNext(temp);
  }
}
