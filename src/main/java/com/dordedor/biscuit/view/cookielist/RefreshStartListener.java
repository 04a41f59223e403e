/*
 * Keeps the refresh pulse looping: each time the set ends, posts StartAnimationRunnable so the set
 * restarts on a later message-loop pass.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;


class RefreshStartListener extends AnimatorListenerAdapter {

  final PullDownHeaderView owner;

  RefreshStartListener(PullDownHeaderView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    owner.post(new StartAnimationRunnable(this));
  }
}
