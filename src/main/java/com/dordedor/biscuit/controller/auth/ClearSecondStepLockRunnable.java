package com.dordedor.biscuit.controller.auth;

/**
 * Releases the lock that ShowSecondStepCallback set, once the slide delay has passed.
 */
class ClearSecondStepLockRunnable implements Runnable {
    final ShowSecondStepCallback outer;

    ClearSecondStepLockRunnable(ShowSecondStepCallback showsecondstepcallback) {
        super();
        outer = showsecondstepcallback;
    }

    @Override
    public void run() {
        outer.outer.pendingAnimation = false;
    }
}
