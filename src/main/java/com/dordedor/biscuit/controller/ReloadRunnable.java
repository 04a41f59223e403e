/*
 * Runnable that updates the owner's views first, then has the box manager load its boxes.
 */
package com.dordedor.biscuit.controller;

class ReloadRunnable implements Runnable {

    final MainActivity owner;

    ReloadRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateViews();
        owner.boxManager.loadBoxes();
    }

}
