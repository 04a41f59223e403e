/*
 * Adapter for code that expects an Action1: each Void event becomes exactly one item on the
 * controller's saveRequests.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Emits the parameter on the saveRequests signal.
 */
class ConfirmCallback implements Action1<Void> {
  final WordEditView controller;

  ConfirmCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void parameter) {
    this.controller.saveRequests.onNext(parameter);
  }
}
