package com.dordedor.biscuit.view.cookielist;

import com.b.a.a_2;
import com.b.a.c_2;

/**
 * Makes the refresh pulse loop by starting the set again when it ends.
 */
class RefreshStartListener extends c_2 {

  final PullDownHeaderView owner;

  RefreshStartListener(PullDownHeaderView owner) {
    this.owner = owner;
  }

  @Override
  public void c(a_2 animator) {
    super.c(animator);
    // The restart is posted, not run directly, so it does not happen inside the end callback.
    owner.post(new StartAnimationRunnable(this));
  }
}
