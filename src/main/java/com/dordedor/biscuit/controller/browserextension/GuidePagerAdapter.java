package com.dordedor.biscuit.controller.browserextension;

import android.support.v4.app.Fragment;
import android.support.v4.app.aj;

/**
 * Serves the pages from guideItems. Its index and count follow that list, so it must be filled
 * before the adapter is set.
 */
class GuidePagerAdapter extends aj {
    final BrowserExtensionBaseActivity outer;

    GuidePagerAdapter(BrowserExtensionBaseActivity browserextensionbaseactivity, android.support.v4.app.aa fragmentManager) {
        super(fragmentManager);
        outer = browserextensionbaseactivity;
    }

    @Override
    public Fragment a(int i) {
        return (Fragment) outer.guideItems.get(i);
    }

    @Override
    public int b() {
        return outer.guideItems.size();
    }
}
