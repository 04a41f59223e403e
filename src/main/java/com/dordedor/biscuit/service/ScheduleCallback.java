package com.dordedor.biscuit.service;

/**
 * Schedules the next alarm when its subject fires.
 */
class ScheduleCallback
        implements c.b.b_2 {

    final FlashcardsManager manager;

    ScheduleCallback(FlashcardsManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object obj) {
        onSchedule((Void) obj);
    }

    public void onSchedule(Void wrapper) {
        manager.scheduleNextAlarm();
    }
}
