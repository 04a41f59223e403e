/*
 * After a fade-out ends, moves the toast back above the top edge with alpha restored to 1.
 */
package com.dordedor.biscuit.view.toast;

class ToastAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final SlideToastView toast;
    ToastAnimatorListener(SlideToastView toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        toast.showImmediately();
    }
}
