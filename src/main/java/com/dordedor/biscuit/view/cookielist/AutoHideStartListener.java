/*
 * Starts the auto-hide timer once the show-meaning animation ends. It marks the row's
 * animationState as 2 and stores the runnable in pendingAction, so a tap can cancel it before it
 * fires.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.animation.Animation;

class AutoHideStartListener implements Animation.AnimationListener {

  final CookieItemView owner;

  AutoHideStartListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.animationState = 2;
    owner.pendingAction = new AutoHideRunnable(this);
    String delaySeconds = owner.preferences.getPeekabooShowMeaningTime().get();
    // The preference holds whole seconds as text, so "3" gives a 3000 ms delay; text that is not
    // an integer throws NumberFormatException.
    owner.postDelayed(owner.pendingAction, Integer.parseInt(delaySeconds) * 1000);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
