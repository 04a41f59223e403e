/*
 * Event listener that asks the owner to refresh its account state, whether triggered through
 * onEvent or invoke; the argument is cast to Void and not otherwise used.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.event.EventListener;

class RefreshCallback implements EventListener {

    final MainActivity owner;

    RefreshCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Object args) {
        onRefreshRequested((Void) args);
    }

    @Override
    public void invoke() {
        onRefreshRequested(null);
    }

    public void onRefreshRequested(Void eventArgs) {
        owner.refreshAccountState();
    }

}
