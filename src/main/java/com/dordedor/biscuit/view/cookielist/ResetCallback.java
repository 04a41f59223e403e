/*
 * Resets the controller on each event, ignoring the event's value.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class ResetCallback implements Action1<Void> {
  final WordEditView controller;

  ResetCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void parameter) {
    controller.reset();
  }
}
