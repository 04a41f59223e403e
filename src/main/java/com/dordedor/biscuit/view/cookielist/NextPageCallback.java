package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Moves to the next prediction for the same pending text.
 */
class NextPageCallback implements b_2<Void> {
  final WordEditView controller;

  NextPageCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Void parameter) {
    controller.selectedIndex++;
    controller.applyPrediction(controller.pendingText, controller.selectedIndex);
  }
}
