/*
 * Creates BrowserExtensionFragment instances with an empty argument bundle and returns them typed
 * as AnnouncementDialogFragment.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;

public class BrowserExtensionFragmentBuilder {
    private Bundle arguments;

    /**
     * Package-private; callers get it through BrowserExtensionFragment.builder().
     */
    BrowserExtensionFragmentBuilder() {
        arguments = new Bundle();
    }

    public AnnouncementDialogFragment build() {
        BrowserExtensionFragment announcementFragment = new BrowserExtensionFragment();
        announcementFragment.setArguments(arguments);
        return announcementFragment;
    }
}
