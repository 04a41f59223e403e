package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends the boolean on to the controller's predictionChanges signal.
 */
class ToggleCallback implements b_2<Boolean> {
  final WordEditView controller;

  ToggleCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Boolean enabled) {
    this.controller.predictionChanges.emit(enabled);
  }
}
