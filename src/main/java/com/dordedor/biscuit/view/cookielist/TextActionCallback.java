package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Sends edited text on to the view's textAction signal.
 */
class TextActionCallback implements b_2<CharSequence> {
  private final PredictionEditView view;

  TextActionCallback(PredictionEditView view) {
    this.view = view;
  }

  @Override public void a(CharSequence text) {
    view.textAction.emit(text);
  }
}
