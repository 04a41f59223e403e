/*
 * When the word's shrink animation ends, asks the owner to swap the word for its meaning and start
 * the reveal; the owner skips this if its state is 0.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.animation.Animation;

class ShowDeleteAnimationListener implements Animation.AnimationListener {

    final SwipeableEatenCookieView owner;

    ShowDeleteAnimationListener(SwipeableEatenCookieView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.showDeleteButton();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
