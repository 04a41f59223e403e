/*
 * Rx action that turns navigation back on: home-as-up and the home button are enabled on the
 * action bar, and the toolbar menu item is enabled; optionsMenu must already exist when it runs.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.R;

import rx.functions.Action1;

class ToolbarEnabler implements Action1<Void> {

    final MainActivity owner;

    ToolbarEnabler(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void value) {
        enableToolbar(value);
    }

    public void enableToolbar(Void eventArgs) {
        owner.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        owner.getSupportActionBar().setHomeButtonEnabled(true);
        owner.optionsMenu.findItem(R.id.action_toolbar).setEnabled(true);
    }
}
