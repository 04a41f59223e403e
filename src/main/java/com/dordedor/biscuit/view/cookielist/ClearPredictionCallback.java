package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Clears the meaning field when this callback fires.
 */
class ClearPredictionCallback implements b_2<Void> {
  final WordEditView controller;

  ClearPredictionCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Void temp) {
    this.controller.meaningView.clear();
  }
}
