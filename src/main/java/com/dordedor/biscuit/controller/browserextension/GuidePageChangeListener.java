/*
 * Keeps the pager dots in step with the guide pager: each selected position goes to pagerDot, and
 * scroll callbacks are ignored.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final BrowserExtensionBaseActivity outer;

    GuidePageChangeListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, 0 to 3 for the four pages built in setupGuide.
        outer.pagerDot.setCurrentDot(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
