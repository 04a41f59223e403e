/*
 * Each event clears the controller's meaning view text, and the event's value is ignored.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class ClearPredictionCallback implements Action1<Void> {
  final WordEditView controller;

  ClearPredictionCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void temp) {
    this.controller.meaningView.setText("");
  }
}
