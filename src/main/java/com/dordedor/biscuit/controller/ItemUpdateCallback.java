package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;

/**
 * Copies the count of shownBox into the list entry that has the same name.
 */
class ItemUpdateCallback implements com.dordedor.event.Action {
    final MainActivity owner;

    ItemUpdateCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
        int index = owner.boxListAdapter.indexOfName(owner.shownBox.getName());
        // An index of -1 means no entry has that name, so nothing is updated.
        if (index != -1) {
            ((CookieBoxItem) owner.boxListAdapter.getItem(index)).setCount(owner.shownBox.size());
            owner.boxListAdapter.notifyDataSetChanged();
        }
    }
}
