package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends the second action's events on to the view's secondAction signal.
 */
class SecondActionCallback implements b_2<Void> {
  private final PredictionEditView view;

  SecondActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void a(Void temp) {
    view.secondAction.emit(temp);
  }
}
