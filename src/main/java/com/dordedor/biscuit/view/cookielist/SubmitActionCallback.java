package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the word field's submit events on to the view's submitAction signal.
 */
class SubmitActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  SubmitActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    // The received value is passed on unchanged, so subscribers see what the word field sent.
    view.submitAction.onNext(temp);
  }
}
