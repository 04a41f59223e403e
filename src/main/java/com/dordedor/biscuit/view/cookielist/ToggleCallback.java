package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


/**
 * Sends the boolean on to the controller's meaningFocusChanges signal.
 */
class ToggleCallback implements Action1<Boolean> {
  final WordEditView controller;

  ToggleCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Boolean enabled) {
    this.controller.meaningFocusChanges.onNext(enabled);
  }
}
