package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Emits null on saveRequests, unlike ConfirmCallback, which passes its parameter.
 */
class MeaningSubmitCallback implements Action1<Void> {
  final WordEditView controller;

  MeaningSubmitCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void parameter) {
    // The incoming value is ignored, so saveRequests subscribers always receive null.
    this.controller.saveRequests.onNext(null);
  }
}
