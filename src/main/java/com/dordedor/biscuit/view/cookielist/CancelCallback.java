package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Emits null on meaningChanges, unlike ConfirmCallback, which passes its parameter.
 */
class CancelCallback implements Action1<Void> {
  final WordEditView controller;

  CancelCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void parameter) {
    this.controller.meaningChanges.onNext(null);
  }
}
