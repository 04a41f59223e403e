package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Emits null on meaningChanges, unlike ConfirmCallback, which passes its parameter.
 */
class CancelCallback implements b_2<Void> {
  final WordEditView controller;

  CancelCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Void parameter) {
    this.controller.meaningChanges.emit(null);
  }
}
