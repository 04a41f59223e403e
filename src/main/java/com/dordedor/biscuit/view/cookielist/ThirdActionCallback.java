package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the third action's events on to the view's thirdAction signal.
 */
class ThirdActionCallback implements Action1<Void> {
  private final PredictionEditView view;

  ThirdActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Void temp) {
    view.thirdAction.onNext(temp);
  }
}
