/*
 * Shows the word again once the hide animation finishes. Start and repeat are ignored, so the word
 * stays hidden until the end callback.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.animation.Animation;

class HideAnimationEndListener implements Animation.AnimationListener {

  final CookieItemView owner;

  HideAnimationEndListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.showWord();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
