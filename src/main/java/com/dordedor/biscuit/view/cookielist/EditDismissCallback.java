package com.dordedor.biscuit.view.cookielist;

/**
 * Closes the editor without animation when the word stream fires.
 */
class EditDismissCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    EditDismissCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        this.owner.finishEditing(false);
    }
}
