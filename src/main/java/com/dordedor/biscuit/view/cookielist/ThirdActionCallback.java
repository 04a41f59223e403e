package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends the third action's events on to the view's thirdAction signal.
 */
class ThirdActionCallback implements b_2<Void> {
  private final PredictionEditView view;

  ThirdActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void a(Void temp) {
    view.thirdAction.emit(temp);
  }
}
