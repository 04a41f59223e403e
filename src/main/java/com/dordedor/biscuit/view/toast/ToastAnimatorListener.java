package com.dordedor.biscuit.view.toast;

/**
 * After the fade, puts the toast back in its starting state.
 */
class ToastAnimatorListener extends com.b.a.c_2 {
    final SlideToastView toast;
    ToastAnimatorListener(SlideToastView toast) {
        this.toast = toast;
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        // Resets y and alpha so a faded toast can slide in again.
        toast.showImmediately();
    }
}
