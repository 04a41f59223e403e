/*
 * Forwards each checked state, unchanged, to the view's flagAction.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class FlagCallback implements Action1<Boolean> {
  private final PredictionEditView view;

  FlagCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(Boolean isChecked) {
    view.flagAction.onNext(isChecked);
  }
}
