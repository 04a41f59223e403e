package com.dordedor.biscuit.service;

/**
 * Cancels the pending alarm when its subject fires.
 */
class CancelCallback
        implements c.b.b_2 {

    final FlashcardsManager manager;

    CancelCallback(FlashcardsManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object obj) {
        onCancel((Void) obj);
    }

    public void onCancel(Void wrapper) {
        manager.cancelAlarm();
    }
}
