package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends the checked state on to the view's flagAction signal.
 */
class FlagCallback implements b_2<Boolean> {
  private final PredictionEditView view;

  FlagCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void a(Boolean isChecked) {
    view.flagAction.emit(isChecked);
  }
}
