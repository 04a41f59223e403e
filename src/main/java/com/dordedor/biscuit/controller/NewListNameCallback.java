package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;
import com.dordedor.biscuit.view.cookieboxlist.ListNameInput;

import events.callback.Callback;

/**
 * Adds a new list with a count of zero when the entered name is free.
 */
class NewListNameCallback implements Callback<ListNameInput> {

    final MainActivity owner;

    NewListNameCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(ListNameInput value) {
        onNewListSubmitted(value);
    }

    public void onNewListSubmitted(ListNameInput eventArgs) {
        // A taken name closes the dialog and then shows the duplicate message on a later pass of
        // the handler.
        if (!owner.boxManager.isNameAvailable(eventArgs.name)) {
            owner.newListDialog.dismiss();
            owner.handler.post(new DuplicateNameRunnable(this));
            return;
        }
        // The view item and the stored list are added before the adapter is told to redraw.
        CookieBoxItem item = new CookieBoxItem(eventArgs.name, 0);
        owner.addBoxItem(item);
        owner.boxManager.addList(eventArgs.name, "");
        owner.boxListAdapter.notifyDataSetChanged();
        owner.newListDialog.dismiss();
    }
}
