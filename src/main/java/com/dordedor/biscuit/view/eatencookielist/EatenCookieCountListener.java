package com.dordedor.biscuit.view.eatencookielist;

/**
 * Logs a mode change whenever a new count value arrives; the value itself is not used.
 */
class EatenCookieCountListener implements c.b.b_2 {

    final EatenCookieListAdapter owner;

    EatenCookieCountListener(EatenCookieListAdapter owner) {
        this.owner = owner;
    }

    public void onCountChanged(Integer count) {
        owner.parent.eventCallback.logModeChange();
    }

    @Override
    public void a(Object o) {
        onCountChanged((Integer) o);
    }
}
