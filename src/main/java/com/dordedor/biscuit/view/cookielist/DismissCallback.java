/*
 * Adapter that turns each Void event into one item on the controller's dismissRequests, whatever
 * the event carries.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Emits null on dismissRequests.
 */
class DismissCallback implements Action1<Void> {
  final WordEditView controller;

  DismissCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void parameter) {
    this.controller.dismissRequests.onNext(null);
  }
}
