package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * Concrete announcement dialog. It sets up preferences during creation and binds views once they
 * exist.
 */
public final class BrowserExtensionFragment extends AnnouncementDialogFragment
    implements b.a.a.b.a_2 {

    private final b.a.a.b.c_2 viewInjector = new b.a.a.b.c_2();
    private View rootView;

    public static BrowserExtensionFragmentBuilder builder() {
        return new BrowserExtensionFragmentBuilder();
    }

    private void initSettings(Bundle bundle) {
        // Must run before super, since the click listeners read settings.
        settings = new BiscuitPreferences(i());
    }

    @Override
    public View a(LayoutInflater layoutinflater, ViewGroup viewroup, Bundle bundle) {
        // The view comes only from the superclass. When it is null, rootView stays null and every
        // lookup returns null.
        rootView = super.a(layoutinflater, viewroup, bundle);
        return rootView;
    }

    @Override
    public void a(Bundle bundle) {
        // The notifier swap is scoped to creation and restored afterwards, matching the other
        // generated classes.
        b.a.a.b.c_2 previousNotifier = b.a.a.b.c_2.a(viewInjector);
        initSettings(bundle);
        super.a(bundle);
        b.a.a.b.c_2.a(previousNotifier);
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        viewInjector.a(this);
    }

    @Override
    public View findViewById(int i) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(i);
    }
}
