package com.dordedor.biscuit.controller;

/**
 * Starts a new SyncBoxesTask on each call.
 */
class SyncRunnable implements com.dordedor.event.Action {

    final MainActivity owner;

    SyncRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
        new SyncBoxesTask(owner).execute();
    }

}
