/*
 * Closes the progress dialog it was given when run. PurchaseGuideFragment attaches it with
 * doOnTerminate, so the dialog closes once the video load either completes or fails.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.app.ProgressDialog;

class DismissProgressCallback implements rx.functions.Action0 {
  final PurchaseGuideFragment fragment;
  final ProgressDialog dialog;

  DismissProgressCallback(PurchaseGuideFragment fragment, ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void call() {
    dialog.dismiss();
  }
}
