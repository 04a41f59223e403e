package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends the fourth action's events on to the view's fourthAction signal.
 */
class FourthActionCallback implements b_2<Void> {
  private final PredictionEditView view;

  FourthActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void a(Void temp) {
    view.fourthAction.emit(temp);
  }
}
