package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards the second action, then resets the swipe so the row slides back after the event.
 */
class SecondActionListener implements c.b.b_2 {

    final CookieListItem owner;

    SecondActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // The position is sent before the swipe is reset.
        owner.secondAction.a_(owner.position);
        owner.itemView.resetSwipe();
    }
}
