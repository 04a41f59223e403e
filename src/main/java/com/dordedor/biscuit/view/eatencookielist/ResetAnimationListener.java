/*
 * When the word's return animation ends, sets the owner's animation state back to 0, so the row
 * counts as idle and a new tap speaks again.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.animation.Animation;

class ResetAnimationListener implements Animation.AnimationListener {

    final SwipeableEatenCookieView owner;

    ResetAnimationListener(SwipeableEatenCookieView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animationState = 0;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
