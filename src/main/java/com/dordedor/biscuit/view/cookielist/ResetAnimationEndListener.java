/*
 * When the reset animation ends, marks the row idle with animationState 0 before emitting onReset,
 * so subscribers already see the idle state.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.animation.Animation;

class ResetAnimationEndListener implements Animation.AnimationListener {

  final CookieItemView owner;

  ResetAnimationEndListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.animationState = 0;
    owner.onReset.onNext(null);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
