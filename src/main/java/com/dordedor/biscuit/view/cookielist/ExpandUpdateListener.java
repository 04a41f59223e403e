/*
 * Grows the row's layout height from 0 toward savedHeight as the animator advances, relaying out
 * each frame; savedHeight must already be set.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.ValueAnimator;

import android.view.ViewGroup;


class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final CookieItemView owner;

  ExpandUpdateListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // For example, savedHeight 120 at fraction 0.5 gives 60.
    int top = (int) (owner.savedHeight * animation.getAnimatedFraction());
    ViewGroup.LayoutParams layoutParams = owner.getLayoutParams();
    layoutParams.height = top;
    owner.setLayoutParams(layoutParams);
    owner.requestLayout();
  }
}
