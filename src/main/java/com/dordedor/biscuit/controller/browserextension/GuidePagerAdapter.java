/*
 * Serves the activity's guideItems list to the guide pager, one fragment per entry in list order.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter {
    final BrowserExtensionBaseActivity outer;

    GuidePagerAdapter(BrowserExtensionBaseActivity browserextensionbaseactivity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        outer = browserextensionbaseactivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Reads the list live, so guideItems must be filled before setAdapter, as setupGuide does;
        // a non-Fragment entry fails the cast.
        return (Fragment) outer.guideItems.get(position);
    }

    @Override
    public int getCount() {
        return outer.guideItems.size();
    }
}
