package com.dordedor.biscuit.view.guide;

/**
 * Repeats the same animator.start() call that start() makes.
 */
class TouchHereStartRunnable implements Runnable {
    final TouchHereAnimationListener listener;

    TouchHereStartRunnable(TouchHereAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.animator.start();
    }
}
