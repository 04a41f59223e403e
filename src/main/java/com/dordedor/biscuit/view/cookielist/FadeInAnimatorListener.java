package com.dordedor.biscuit.view.cookielist;

import com.b.a.a_2;
import com.b.a.c_2;
import com.b.a.u;

/**
 * When the first animator ends, fades the item in over 100 ms.
 */
class FadeInAnimatorListener extends c_2 {

  final CookieItemView owner;

  FadeInAnimatorListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void c(a_2 animator) {
    super.c(animator);
    u.a(owner, "alpha", new float[]{0f, 1f}).a(100L).a();
    // The flag is cleared as soon as the fade starts, not when it completes.
    owner.fadingIn = false;
  }
}
