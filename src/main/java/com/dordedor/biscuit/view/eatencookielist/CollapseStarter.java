/*
 * When the animation it listens to ends, runs a 200 ms collapse of the owning item view's height,
 * with HeightUpdateListener sizing each frame and CollapseEndListener handling the end.
 */
package com.dordedor.biscuit.view.eatencookielist;

import com.nineoldandroids.animation.ValueAnimator;

class CollapseStarter extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final SwipeableEatenCookieView owner;

  CollapseStarter(SwipeableEatenCookieView owner) {
    this.owner = owner;
  }

  @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    super.onAnimationEnd(animation);
    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(200L);
    // Every height update reads this value, so it is recorded before the animator starts.
    owner.initialHeight = owner.getHeight();
    animator.addUpdateListener(new HeightUpdateListener(this));
    animator.addListener(new CollapseEndListener(this));
    animator.start();
  }
}
