package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends the first action's events on to the view's firstAction signal.
 */
class FirstActionCallback implements b_2<Void> {
  private final PredictionEditView view;

  FirstActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void a(Void temp) {
    view.firstAction.emit(temp);
  }
}
