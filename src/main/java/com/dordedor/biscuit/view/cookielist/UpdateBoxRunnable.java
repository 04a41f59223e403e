/*
 * Reloads the list for whichever box BoxManager now reports as current. It swaps currentBox and
 * cookies, sets the action bar title, refreshes the rows and arrow, and re-fires any guide start
 * events the new box qualifies for.
 */
package com.dordedor.biscuit.view.cookielist;

class UpdateBoxRunnable implements Runnable {
    final UpdateBoxListener listener;

    UpdateBoxRunnable(final UpdateBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.currentBox = this.listener.owner.boxManager.getCurrentBox();
        // Unlike initViews, this step assumes that a current box exists.
        this.listener.owner.cookies = this.listener.owner.currentBox.getItems();
        this.listener.owner.getSupportActionBar().setTitle(this.listener.owner.currentBox.getName());
        this.listener.owner.refreshState();
        this.listener.owner.restoreControllers();
    }
}
