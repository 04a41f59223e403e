/*
 * After the collapse finishes, emits on onCollapsed and then calls animateIn, so subscribers hear
 * of the collapse before the row reappears.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;


class CollapseEndListener extends AnimatorListenerAdapter {

  final CollapseAnimatorListener owner;

  CollapseEndListener(CollapseAnimatorListener owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    owner.owner.onCollapsed.onNext(null);
    owner.owner.animateIn();
  }
}
