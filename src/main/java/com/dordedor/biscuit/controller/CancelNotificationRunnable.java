/*
 * Runnable that cancels the owner's notification with id 2 through its notification manager when
 * run.
 */
package com.dordedor.biscuit.controller;

class CancelNotificationRunnable implements Runnable {

    final MainActivity owner;

    CancelNotificationRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notificationManager.cancel(2);
    }

}
