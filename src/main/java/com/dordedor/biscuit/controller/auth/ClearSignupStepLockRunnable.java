package com.dordedor.biscuit.controller.auth;

/**
 * Clears the lock set in ShowSignupStepCallback once the slide has had time to finish.
 */
class ClearSignupStepLockRunnable implements Runnable {
    /**
     * outer.outer is the pager fragment, reached through the step callback that posted this
     * runnable.
     */
    final ShowSignupStepCallback outer;

    ClearSignupStepLockRunnable(ShowSignupStepCallback stepCallback) {
        super();
        outer = stepCallback;
    }

    @Override
    public void run() {
        // Writes the same flag the second step checks, so either step's timer can unlock both.
        outer.outer.pendingAnimation = false;
    }
}
