package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;
import com.dordedor.biscuit.view.cookieboxlist.ListNameInput;

import events.callback.Callback;

/**
 * Renames a list entry unless the new name is already taken.
 */
class RenameCallback implements Callback<ListNameInput> {

    final MainActivity owner;

    RenameCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(ListNameInput value) {
        onRenameSubmitted(value);
    }

    public void onRenameSubmitted(ListNameInput eventArgs) {
        // The dialog is closed first, whether the name is free or taken.
        owner.renameDialog.dismiss();
        if (!owner.boxManager.isNameAvailable(eventArgs.name)) {
            // pendingRename is kept here so the dialog can be filled in again after the message.
            owner.handler.post(new RenameDuplicateRunnable(this));
            return;
        }
        CookieBoxItem item = (CookieBoxItem) owner.boxListAdapter.getItem(eventArgs.position);
        String name = eventArgs.name;
        // The stored list is renamed using the old name before the item's own name changes.
        owner.boxManager.renameList(item.getName(), name);
        item.setName(name);
        owner.boxListAdapter.notifyDataSetChanged();
        // Clearing pendingRename marks the rename as finished.
        owner.pendingRename = null;
    }

}
