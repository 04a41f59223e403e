package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Emits the parameter on the meaningChanges signal.
 */
class ConfirmCallback implements b_2<Void> {
  final WordEditView controller;

  ConfirmCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Void parameter) {
    this.controller.meaningChanges.emit(parameter);
  }
}
