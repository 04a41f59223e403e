/*
 * Rx callback subscribed to the bake-it helper's sync subject; each emission, whose value is
 * ignored, cancels the pending word alarm.
 */
package com.dordedor.biscuit.service;

class CancelCallback
        implements rx.functions.Action1 {

    final FlashcardsManager manager;

    CancelCallback(FlashcardsManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object obj) {
        onCancel((Void) obj);
    }

    public void onCancel(Void wrapper) {
        manager.cancelAlarm();
    }
}
