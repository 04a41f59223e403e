/*
 * When the reveal animation ends, sets the owner to state 2 and posts a HideRunnable for 2000 ms.
 * The runnable is stored on the owner so a tap or cancelAnimations can remove it.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.animation.Animation;

class ScheduleHideAnimationListener implements Animation.AnimationListener {

    final SwipeableEatenCookieView owner;

    ScheduleHideAnimationListener(SwipeableEatenCookieView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animationState = 2;
        owner.pendingHide = new HideRunnable(this);
        owner.postDelayed(owner.pendingHide, 2000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
