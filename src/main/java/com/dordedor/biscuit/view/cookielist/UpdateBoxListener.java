/*
 * Responds to BoxManager's event_update_current_box by posting the reload to the view's message
 * queue, so it runs later on the UI thread.
 */
package com.dordedor.biscuit.view.cookielist;

import com.dordedor.event.Action;

class UpdateBoxListener implements Action {
    final CookieListView owner;

    UpdateBoxListener(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
        this.owner.post(new UpdateBoxRunnable(this));
    }
}
