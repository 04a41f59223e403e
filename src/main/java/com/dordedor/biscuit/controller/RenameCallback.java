/*
 * Applies a submitted rename. The dialog closes first. A taken name posts RenameDuplicateRunnable
 * and leaves pendingRename set for the reopened dialog; otherwise the box and its list item are
 * renamed and pendingRename is cleared.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;
import com.dordedor.biscuit.view.cookieboxlist.NewListData;

import rx.functions.Action1;

class RenameCallback implements Action1<NewListData> {

    final MainActivity owner;

    RenameCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(NewListData value) {
        onRenameSubmitted(value);
    }

    public void onRenameSubmitted(NewListData eventArgs) {
        owner.renameDialog.dismiss();
        if (!owner.boxManager.isNameUnique(eventArgs.name)) {
            owner.handler.post(new RenameDuplicateRunnable(this));
            return;
        }
        CookieBoxItem item = (CookieBoxItem) owner.boxListAdapter.getItem(eventArgs.position);
        String name = eventArgs.name;
        // Reads the item's old name before setName overwrites it, so these two lines cannot be
        // swapped.
        owner.boxManager.renameBoxNamed(item.getName(), name);
        item.setName(name);
        owner.boxListAdapter.notifyDataSetChanged();
        owner.pendingRename = null;
    }

}
