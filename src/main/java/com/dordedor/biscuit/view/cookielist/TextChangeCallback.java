/*
 * Reacts to edits of the word field by restarting prediction from the typed text.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class TextChangeCallback implements Action1<CharSequence> {
  final WordEditView controller;

  TextChangeCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(CharSequence text) {
    // One change caused by applying a prediction is swallowed, and the flag is reset for the next
    // change.
    if (controller.predictionApplied) {
      controller.predictionApplied = false;
    } else {
      String typedText = text.toString();
      // Typing "cat" while the prediction is "cats" stores "cat", resets the index to 0 and
      // reapplies; text equal to the prediction is skipped.
      if (!typedText.equals(this.controller.predictionView.getPredictionText())) {
        controller.pendingText = typedText;
        controller.selectedIndex = 0;
        controller.applyPrediction(typedText, controller.selectedIndex);
      }
    }
  }
}
