/*
 * Opens the editor for a tapped row. It focuses the row, records its index so that saveWord
 * updates that cookie instead of adding one, and loads the cookie into the editor.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.account.Cookie;

class PositionSelectCallback implements Action1<Integer> {
    final CookieListAdapter adapter;

    PositionSelectCallback(final CookieListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Integer position) {
        this.adapter.owner.listView.focusItem(position);
        this.adapter.owner.setPositionSelected(position);
        Cookie cookie = (Cookie)this.adapter.owner.cookies.get(position);
        this.adapter.owner.startEditing(cookie);
    }
}
