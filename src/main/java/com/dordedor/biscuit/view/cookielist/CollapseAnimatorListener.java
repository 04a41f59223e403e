package com.dordedor.biscuit.view.cookielist;

import com.b.a.a_2;
import com.b.a.ao;
import com.b.a.c_2;

/**
 * Once the first animator ends, runs a 200 ms height collapse from the current height down to
 * zero.
 */
class CollapseAnimatorListener extends c_2 {

  final CookieItemView owner;

  CollapseAnimatorListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void c(a_2 animator) {
    super.c(animator);
    ao animation = ao.b(0.0f, 1.0f).b(200L);
    // The height is read here at the moment the collapse begins, not when the listener is made.
    owner.startHeight = owner.getHeight();
    animation.a(new CollapseUpdateListener(this));
    animation.a(new CollapseEndListener(this));
    animation.a();
  }
}
