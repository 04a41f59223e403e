/*
 * Steps to the next prediction for the same pending text by raising selectedIndex and reapplying;
 * no upper bound is checked here.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;


class NextPageCallback implements Action1<Void> {
  final WordEditView controller;

  NextPageCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void call(Void parameter) {
    controller.selectedIndex++;
    controller.applyPrediction(controller.pendingText, controller.selectedIndex);
  }
}
