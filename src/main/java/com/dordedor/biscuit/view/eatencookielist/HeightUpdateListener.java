/*
 * Shrinks the collapsing item's layout height on each frame, from initialHeight toward zero.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class HeightUpdateListener implements AnimatorUpdateListener {
  final CollapseStarter owner;

  HeightUpdateListener(CollapseStarter owner) {
    this.owner = owner;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    float animationPhase = animation.getAnimatedFraction();
    // For example, initialHeight 120 at fraction 0.25 gives 90, and at fraction 1 it gives 0.
    int height = (int) (owner.owner.initialHeight - owner.owner.initialHeight * animationPhase);
    // The layout height is never set below 1 px.
    if (height == 0) height = 1;
    ViewGroup.LayoutParams params = owner.owner.getLayoutParams();
    params.height = height;
    owner.owner.setLayoutParams(params);
    owner.owner.requestLayout();
  }
}
