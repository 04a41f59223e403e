/*
 * Announcement dialog subclass that fills settings with BiscuitPreferences and runs the
 * AndroidAnnotations-style notifier. onCreate makes its own notifier current while initSettings
 * runs, so settings is ready before super.onCreate and before the close or detail listeners can
 * write to it. onCreateView keeps the root view so findViewById can search it.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.util.BiscuitPreferences;

public final class BrowserExtensionFragment extends AnnouncementDialogFragment
    implements org.androidannotations.api.view.HasViews {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View rootView;

    public static BrowserExtensionFragmentBuilder builder() {
        return new BrowserExtensionFragmentBuilder();
    }

    private void initSettings(Bundle bundle) {
        settings = new BiscuitPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewGroup, Bundle bundle) {
        // Whatever the superclass returns, possibly null, becomes the root for lookups.
        rootView = super.onCreateView(layoutinflater, viewGroup, bundle);
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        initSettings(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fired after super so listeners see the created view.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int i) {
        // Returns null until onCreateView has stored a root.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(i);
    }
}
