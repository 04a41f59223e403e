package com.dordedor.biscuit.view.guide;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;

class SwipeLeftAnimationListener extends AnimatorListenerAdapter {
    final SwipeLeftGuideView view;

    SwipeLeftAnimationListener(SwipeLeftGuideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // post() queues the restart on the view's UI thread, so animator.start() runs after this
        // callback returns rather than inside it.
        view.post(new SwipeLeftStartRunnable(this));
    }
}
