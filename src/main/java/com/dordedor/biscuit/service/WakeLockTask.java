package com.dordedor.biscuit.service;

/**
 * Wakes the screen for 5 seconds so the shown word can be seen.
 */
class WakeLockTask
        implements Runnable {

    final FlashcardsManager manager;

    WakeLockTask(FlashcardsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.powerManager.newWakeLock(0x1000001a, "BiscuitToast").
                acquire(5000L);
    }
}
