/*
 * Rx callback subscribed to the bake-it helper's disconnect subject; each emission, whose value is
 * ignored, schedules the next word alarm.
 */
package com.dordedor.biscuit.service;

class ScheduleCallback
        implements rx.functions.Action1 {

    final FlashcardsManager manager;

    ScheduleCallback(FlashcardsManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object obj) {
        onSchedule((Void) obj);
    }

    public void onSchedule(Void wrapper) {
        manager.scheduleNextAlarm();
    }
}
