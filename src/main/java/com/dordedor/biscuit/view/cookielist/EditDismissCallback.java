/*
 * Closes the inline editor without saving when WordEditView emits a dismiss request; passing false
 * skips the slide-in animation.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

class EditDismissCallback implements Action1<Void> {
    final CookieListView owner;

    EditDismissCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        this.owner.finishEditing(false);
    }
}
