package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * A text change the user makes leaves auto mode and clears the meaning, except while the meaning
 * is being updated.
 */
class TextClearCallback implements b_2<CharSequence> {
  final WordEditView controller;

  TextClearCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(CharSequence text) {
    if (!controller.updatingMeaning) {
      controller.setAutoMeaningMode(false);
      controller.setMeaningText(null);
    }
  }
}
