/*
 * Handles a submitted new-list name. A taken name closes the dialog and posts
 * DuplicateNameRunnable. Otherwise a list item with count 0 is added, a box is created with that
 * name and an empty second argument, the adapter is refreshed, and the dialog is closed.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;
import com.dordedor.biscuit.view.cookieboxlist.NewListData;

import rx.functions.Action1;

class NewListNameCallback implements Action1<NewListData> {

    final MainActivity owner;

    NewListNameCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(NewListData value) {
        onNewListSubmitted(value);
    }

    public void onNewListSubmitted(NewListData eventArgs) {
        if (!owner.boxManager.isNameUnique(eventArgs.name)) {
            owner.newListDialog.dismiss();
            // The dialog is dismissed before the message is posted; OpenNewListDialogRunnable
            // later reopens it empty.
            owner.handler.post(new DuplicateNameRunnable(this));
            return;
        }
        CookieBoxItem item = new CookieBoxItem(eventArgs.name, 0);
        owner.addBoxItem(item);
        owner.boxManager.createBox(eventArgs.name, "");
        owner.boxListAdapter.notifyDataSetChanged();
        owner.newListDialog.dismiss();
    }
}
