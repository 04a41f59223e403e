package com.dordedor.biscuit.controller;

/**
 * Starts a new LoadBoxListTask on each call.
 */
class SyncRunnable implements com.dordedor.event.Action {

    final MainActivity owner;

    SyncRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
        LoadBoxListTask task = new LoadBoxListTask(owner);
        task.execute();
    }

}
