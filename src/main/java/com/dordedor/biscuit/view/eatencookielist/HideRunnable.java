/*
 * Run after the reveal delay: clears the owner view's pending hide reference, then starts hiding
 * the revealed text.
 */
package com.dordedor.biscuit.view.eatencookielist;

class HideRunnable implements Runnable {

    final ScheduleHideAnimationListener owner;

    HideRunnable(ScheduleHideAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.pendingHide = null;
        owner.owner.hideReveal();
    }
}
