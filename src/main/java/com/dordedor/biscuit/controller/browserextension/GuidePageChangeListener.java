package com.dordedor.biscuit.controller.browserextension;

import android.support.v4.view.cc;

/**
 * Keeps the pager dots in step with the page selected in the pager.
 */
class GuidePageChangeListener implements cc {
    final BrowserExtensionBaseActivity outer;

    GuidePageChangeListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void a(int position) {
        outer.pagerDot.setCurrentDot(position);
    }

    @Override
    public void a(int i, float f, int j) {}

    @Override
    public void b(int i) {}
}
