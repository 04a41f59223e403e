/*
 * When the preceding animator ends, shrinks the row's height to zero over 200 ms.
 * CollapseEndListener then notifies onCollapsed and animates the row back in.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;


class CollapseAnimatorListener extends AnimatorListenerAdapter {

  final CookieItemView owner;

  CollapseAnimatorListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    ValueAnimator animation = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
    // Captured before the start, because each frame shrinks the layout height from this value.
    owner.savedHeight = owner.getHeight();
    animation.addUpdateListener(new CollapseUpdateListener(this));
    animation.addListener(new CollapseEndListener(this));
    animation.start();
  }
}
