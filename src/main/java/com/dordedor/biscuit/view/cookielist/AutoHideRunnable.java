/*
 * Fires the delayed auto-hide by clearing the row's stored pendingAction first and then hiding the
 * row's meaning.
 */
package com.dordedor.biscuit.view.cookielist;

class AutoHideRunnable implements Runnable {

  final AutoHideStartListener listener;

  AutoHideRunnable(AutoHideStartListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.pendingAction = null;
    listener.owner.hideMeaning();
  }
}
