package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.R;

import events.callback.Callback;

/**
 * Enables the toolbar actions again when its callback fires.
 */
class ToolbarEnabler implements Callback<Void> {

    final MainActivity owner;

    ToolbarEnabler(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Void value) {
        enableToolbar(value);
    }

    public void enableToolbar(Void eventArgs) {
        owner.g().a(true);
        owner.g().b(true);
        // optionsMenu must be non-null by the time this runs.
        owner.optionsMenu.findItem(R.id.action_toolbar).setEnabled(true);
    }
}
