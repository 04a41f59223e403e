/*
 * When the preceding animator ends, fades the row's alpha from 0 to 1 over 100 ms. The removing
 * flag is cleared as the fade starts, not after it.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;


class FadeInAnimatorListener extends AnimatorListenerAdapter {

  final CookieItemView owner;

  FadeInAnimatorListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    ObjectAnimator.ofFloat(owner, "alpha", new float[]{0f, 1f}).setDuration(100L).start();
    owner.removing = false;
  }
}
