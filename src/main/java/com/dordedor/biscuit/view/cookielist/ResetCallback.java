package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Resets the controller when this callback fires.
 */
class ResetCallback implements b_2<Void> {
  final WordEditView controller;

  ResetCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Void parameter) {
    controller.reset();
  }
}
