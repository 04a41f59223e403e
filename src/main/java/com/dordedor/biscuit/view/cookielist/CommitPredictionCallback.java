package com.dordedor.biscuit.view.cookielist;

import android.text.TextUtils;

import c.b.b_2;

/**
 * When the value is false, a non-empty prediction is written into the field and becomes the
 * pending text.
 */
class CommitPredictionCallback implements b_2<Boolean> {
  final WordEditView controller;

  CommitPredictionCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Boolean enabled) {
    String predicate = controller.predictionView.getPredictionText();
    if (!enabled && !TextUtils.isEmpty(predicate)) {
      controller.predictionView.setText(predicate);
      controller.pendingText = predicate;
    }
  }
}
