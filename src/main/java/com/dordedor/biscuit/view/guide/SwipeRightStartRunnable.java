package com.dordedor.biscuit.view.guide;

/**
 * Repeats the same animator.start() call that start() makes.
 */
class SwipeRightStartRunnable implements Runnable {
    final SwipeRightAnimationListener listener;

    SwipeRightStartRunnable(SwipeRightAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.animator.start();
    }
}
