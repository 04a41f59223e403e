package com.dordedor.biscuit.view.eatencookielist;

/**
 * Counts a tap on a learned word; the tapped position itself is not used.
 */
class EatenCookieCountListener implements rx.functions.Action1 {

    final EatenCookieListAdapter owner;

    EatenCookieCountListener(EatenCookieListAdapter owner) {
        this.owner = owner;
    }

    public void onCountChanged(Integer count) {
        owner.parent.eventCallback.countErrorMore();
    }

    @Override
    public void call(Object o) {
        onCountChanged((Integer) o);
    }
}
