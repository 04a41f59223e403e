package com.dordedor.biscuit.view.eatencookielist;

import android.view.ViewGroup;

import com.b.a.ao;
import com.b.a.av;

/**
 * Sets the row height from the animation phase so the row collapses linearly.
 */
class HeightUpdateListener implements av {
  final CollapseStarter owner;

  HeightUpdateListener(CollapseStarter owner) {
    this.owner = owner;
  }

  @Override public void a(ao animation) {
    float animationPhase = animation.l();
    // Example: initialHeight 100 at phase 0.5 gives 50; at phase 1 it gives 0, which is then
    // raised to 1.
    int height = (int) (owner.owner.initialHeight - owner.owner.initialHeight * animationPhase);
    // The smallest height ever set is 1 pixel, never zero.
    if (height == 0) height = 1;
    ViewGroup.LayoutParams params = owner.owner.getLayoutParams();
    params.height = height;
    owner.owner.setLayoutParams(params);
    owner.owner.requestLayout();
  }
}
