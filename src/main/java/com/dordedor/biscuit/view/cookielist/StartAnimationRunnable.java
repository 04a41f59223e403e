/*
 * Restarts the header's animatorSet when the posted runnable runs, continuing the pulse.
 */
package com.dordedor.biscuit.view.cookielist;

class StartAnimationRunnable implements Runnable {

  final RefreshStartListener listener;

  StartAnimationRunnable(RefreshStartListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.animatorSet.start();
  }
}
