package com.dordedor.biscuit.controller;

/**
 * Refreshes the box list view from the lists in boxManager.
 */
class ReloadSettingsRunnable implements com.dordedor.action.Action {
    final MainActivity owner;

    ReloadSettingsRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void perform() {
        owner.updateBoxList(owner.boxManager.getLists());
    }
}
