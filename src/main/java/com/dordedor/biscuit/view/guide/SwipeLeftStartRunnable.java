package com.dordedor.biscuit.view.guide;

/**
 * Repeats the same animator.start() call that start() makes.
 */
class SwipeLeftStartRunnable implements Runnable {
    final SwipeLeftAnimationListener listener;

    SwipeLeftStartRunnable(SwipeLeftAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.animator.start();
    }
}
