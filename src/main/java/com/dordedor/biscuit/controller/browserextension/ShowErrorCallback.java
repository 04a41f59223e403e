package com.dordedor.biscuit.controller.browserextension;

import com.dordedor.login.DialogHelper;

/**
 * Failure handler; the argument is cast to Throwable and its message is shown.
 */
class ShowErrorCallback implements c.b.b_2 {
  final PurchaseGuideFragment fragment;

  ShowErrorCallback(PurchaseGuideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(Object arg) {
    showError((Throwable) arg);
  }

  public void showError(Throwable error) {
    DialogHelper.showMessage(fragment.i(), error.getMessage());
  }
}
