/*
 * On text changes the controller did not make itself, turns auto meaning off and clears the
 * meaning; changes made during updatingMeaning are ignored.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class TextClearCallback implements Action1<CharSequence> {
  final WordEditView controller;

  TextClearCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(CharSequence text) {
    if (!controller.updatingMeaning) {
      controller.setAutoMeaningMode(false);
      controller.setMeaningText(null);
    }
  }
}
