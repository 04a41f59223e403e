package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.account.AccountEventListener;

/**
 * Refreshes the account state on an account event and does not use the event argument.
 */
class RefreshCallback implements AccountEventListener {

    final MainActivity owner;

    RefreshCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object args) {
        // The argument is cast to Void, so anything other than null throws.
        onRefreshRequested((Void) args);
    }

    public void onRefreshRequested(Void eventArgs) {
        owner.refreshAccountState();
    }

}
