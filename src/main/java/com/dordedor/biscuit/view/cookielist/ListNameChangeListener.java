/*
 * Keeps the action bar title in step with list renames reported through BoxManager's
 * event_change_list_name event; invoke does nothing.
 */
package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.event.EventListener;

class ListNameChangeListener implements EventListener {
    final CookieListView owner;

    ListNameChangeListener(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
    }

    // The event data has the form "oldName->newName".
    @Override
    public void onEvent(Object object) {
        // Index 1 takes the text after the first "->", so "old->new" gives "new".
        final String arg = ((String)object).split("->")[1];
        this.owner.getSupportActionBar().setTitle(arg);
    }
}
