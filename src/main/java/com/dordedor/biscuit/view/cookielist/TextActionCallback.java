/*
 * Forwards each text value, unchanged, to the view's textAction, adapting it to an Action1.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class TextActionCallback implements Action1<CharSequence> {
  private final PredictionEditView view;

  TextActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void call(CharSequence text) {
    view.textAction.onNext(text);
  }
}
