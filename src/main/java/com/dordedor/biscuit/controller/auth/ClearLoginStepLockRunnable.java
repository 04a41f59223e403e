package com.dordedor.biscuit.controller.auth;

/**
 * Releases the lock that ShowLoginStepCallback set, once the slide delay has passed.
 */
class ClearLoginStepLockRunnable implements Runnable {
    final ShowLoginStepCallback outer;

    ClearLoginStepLockRunnable(ShowLoginStepCallback stepCallback) {
        super();
        outer = stepCallback;
    }

    @Override
    public void run() {
        // Only resets the flag; any delay comes from where this runnable is posted.
        outer.outer.pendingAnimation = false;
    }
}
