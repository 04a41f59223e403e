package com.dordedor.biscuit.controller.auth;

/**
 * Clears the lock set in ShowFirstStepCallback once the slide has had time to finish.
 */
class ClearFirstStepLockRunnable implements Runnable {
    final ShowFirstStepCallback outer;

    ClearFirstStepLockRunnable(ShowFirstStepCallback showfirststepcallback) {
        super();
        outer = showfirststepcallback;
    }

    @Override
    public void run() {
        // Writes the same flag the second step checks, so either step's timer can unlock both.
        outer.outer.pendingAnimation = false;
    }
}
