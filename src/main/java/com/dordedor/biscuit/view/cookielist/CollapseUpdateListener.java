/*
 * Each frame sets the row's layout height to savedHeight scaled down by the animated fraction,
 * then requests layout so the list reflows around it.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.ValueAnimator;

import android.view.ViewGroup;


class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final CollapseAnimatorListener owner;

  CollapseUpdateListener(CollapseAnimatorListener owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // With savedHeight 120, a fraction of 0.25 gives 90, and a fraction of 1 reaches 0.
    int top = (int) (owner.owner.savedHeight - owner.owner.savedHeight * animation.getAnimatedFraction());
    ViewGroup.LayoutParams layoutParams = owner.owner.getLayoutParams();
    layoutParams.height = top;
    owner.owner.setLayoutParams(layoutParams);
    owner.owner.requestLayout();
  }
}
