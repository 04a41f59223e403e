/*
 * Handles the failure of the video load. It casts the value to Throwable and shows its message in
 * a dialog on the fragment's activity; PurchaseGuideFragment subscribes it as the error handler.
 */
package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.login.DialogHelper;

class ShowErrorCallback implements rx.functions.Action1 {
  final PurchaseGuideFragment fragment;

  ShowErrorCallback(PurchaseGuideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object arg) {
    showError((Throwable) arg);
  }

  public void showError(Throwable error) {
    DialogHelper.showMessage(fragment.getActivity(), error.getMessage());
  }
}
