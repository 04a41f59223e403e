/*
 * Keeps the touch-here hint looping. When its animator set ends, a TouchHereStartRunnable is
 * posted to the view's thread to start the same set again, after this callback has returned.
 */
package com.dordedor.biscuit.view.guide;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;

class TouchHereAnimationListener extends AnimatorListenerAdapter {
    final TouchHereGuideView view;

    TouchHereAnimationListener(TouchHereGuideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.post(new TouchHereStartRunnable(this));
    }
}
