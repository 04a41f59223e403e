/*
 * When the shrink of the revealed text ends, this asks the owner to swap back to the word; the
 * owner ignores it if its animation state is already 0.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.animation.Animation;

class HideDeleteAnimationListener implements Animation.AnimationListener {

    final SwipeableEatenCookieView owner;

    HideDeleteAnimationListener(SwipeableEatenCookieView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.hideDeleteButton();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
