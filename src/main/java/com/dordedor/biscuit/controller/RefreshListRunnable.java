/*
 * Runnable that refreshes the owner's dictionary manager when run.
 */
package com.dordedor.biscuit.controller;

class RefreshListRunnable implements Runnable {
    final MainActivity owner;

    RefreshListRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dictionaryManager.refresh();
    }
}
