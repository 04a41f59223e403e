/*
 * Routes DelegatingListView requests to CookieListView. Adding opens a blank editor, and saving
 * follows the same build, save, refresh and close steps as EditItemCallback.
 */
package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.account.Cookie;

class EditListDelegate implements ListDelegate {
    final CookieListView owner;

    EditListDelegate(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAddRequested() {
        this.owner.startNewEdit();
    }

    @Override
    public void onMove(final int fromPosition, final int toPosition) {
        // A drag reorders the box, then refreshState redraws the rows in their new order and
        // updates the empty-list arrow.
        this.owner.currentBox.moveItem(fromPosition, toPosition);
        this.owner.refreshState();
        this.owner.listTracker.countCardExpand();
    }

    @Override
    public void onSaveRequested() {
        final Cookie cookie = this.owner.editView.buildWordData();
        this.owner.saveWord(cookie);
        this.owner.notifyAdapter();
        this.owner.finishEditing(cookie.isNew());
    }
}
