package com.dordedor.biscuit.view.cookielist;

import com.b.a.a_2;
import com.b.a.c_2;

/**
 * Runs when the collapse animation finishes.
 */
class CollapseEndListener extends c_2 {

  final CollapseAnimatorListener owner;

  CollapseEndListener(CollapseAnimatorListener owner) {
    this.owner = owner;
  }

  @Override
  public void c(a_2 animator) {
    super.c(animator);
    // The collapsed event is emitted before finishCollapse runs.
    owner.owner.onCollapsed.emit(null);
    owner.owner.finishCollapse();
  }
}
