/*
 * Turns the screen on by acquiring a full wake lock that causes wakeup; the five-second timeout
 * releases it automatically.
 */
package com.dordedor.biscuit.service;

import android.os.PowerManager;

class WakeLockTask
        implements Runnable {

    final FlashcardsManager manager;

    WakeLockTask(FlashcardsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "BiscuitToast").
                acquire(5000L);
    }
}
