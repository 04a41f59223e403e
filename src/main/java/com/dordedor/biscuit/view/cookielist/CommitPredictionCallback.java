/*
 * When the boolean goes false and a prediction is showing, writes that prediction into the view as
 * real text and keeps it as pendingText. A true value or an empty prediction changes nothing.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import android.text.TextUtils;


class CommitPredictionCallback implements Action1<Boolean> {
  final WordEditView controller;

  CommitPredictionCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Boolean enabled) {
    String predictionText = controller.predictionView.getPredictionText();
    if (!enabled && !TextUtils.isEmpty(predictionText)) {
      controller.predictionView.setText(predictionText);
      controller.pendingText = predictionText;
    }
  }
}
