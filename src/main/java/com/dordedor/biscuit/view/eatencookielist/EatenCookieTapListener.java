package com.dordedor.biscuit.view.eatencookielist;

/**
 * Counts a tap on a learned word; the tapped position itself is not used.
 */
class EatenCookieTapListener implements rx.functions.Action1 {

    final EatenCookieListAdapter owner;

    EatenCookieTapListener(EatenCookieListAdapter owner) {
        this.owner = owner;
    }

    public void onTap(Integer position) {
        owner.parent.eventCallback.countErrorMore();
    }

    @Override
    public void call(Object o) {
        // The raw Action1 takes Object, so the argument must be an Integer or null or the cast
        // throws.
        onTap((Integer) o);
    }
}
