/*
 * Saves the editor's contents on a save request. The cookie is built, stored through saveWord and
 * the rows refreshed, then the editor closes with animation only for a new cookie.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.account.Cookie;

class EditItemCallback implements Action1<Void> {
    final CookieListView owner;

    EditItemCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        final Cookie cookie = this.owner.editView.buildWordData();
        this.owner.saveWord(cookie);
        this.owner.notifyAdapter();
        this.owner.finishEditing(cookie.isNew());
    }
}
