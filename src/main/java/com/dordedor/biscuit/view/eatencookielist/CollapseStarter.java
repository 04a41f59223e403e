package com.dordedor.biscuit.view.eatencookielist;

import com.b.a.ao;

/**
 * Started when the slide-out ends; shrinks this row's height to nothing, then resets the row and
 * slides it back in.
 */
class CollapseStarter extends com.b.a.c_2 {
  final SwipeableEatenCookieView owner;

  CollapseStarter(SwipeableEatenCookieView owner) {
    this.owner = owner;
  }

  @Override public void c(com.b.a.a_2 animation) {
    super.c(animation);
    ao animator = ao.b(0.0F, 1.0F).b(200L);
    // Read before the animator starts, because every height update is derived from this value.
    owner.initialHeight = owner.getHeight();
    animator.a(new HeightUpdateListener(this));
    animator.a(new CollapseEndListener(this));
    animator.start();
  }
}
