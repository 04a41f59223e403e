package com.dordedor.biscuit.controller;

/**
 * Starts a new LoadBoxListTask on each call.
 */
class SyncRunnable implements com.dordedor.action.Action {

    final MainActivity owner;

    SyncRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void perform() {
        LoadBoxListTask task = new LoadBoxListTask(owner);
        task.execute();
    }

}
