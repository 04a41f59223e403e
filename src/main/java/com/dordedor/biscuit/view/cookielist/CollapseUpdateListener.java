package com.dordedor.biscuit.view.cookielist;

import android.view.ViewGroup;

import com.b.a.ao;
import com.b.a.av;

/**
 * Shrinks the item's layout height in step with the collapse animation.
 */
class CollapseUpdateListener implements av {

  final CollapseAnimatorListener owner;

  CollapseUpdateListener(CollapseAnimatorListener owner) {
    this.owner = owner;
  }

  @Override
  public void a(ao animation) {
    // Height is startHeight times (1 - fraction), so for 120 px at fraction 0.25 it is 90, and 0
    // at the end.
    int top = (int) (owner.owner.startHeight - owner.owner.startHeight * animation.l());
    ViewGroup.LayoutParams layoutParams = owner.owner.getLayoutParams();
    layoutParams.height = top;
    owner.owner.setLayoutParams(layoutParams);
    owner.owner.requestLayout();
  }
}
