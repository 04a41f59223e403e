/*
 * Concrete browser-extension activity that adds AndroidAnnotations view injection to
 * BrowserExtensionBaseActivity. onCreate makes its own notifier current while initialize fills
 * preferences, api and userSession and registers the activity as a listener. It then restores the
 * previous notifier and sets the content. Each setContentView overload fires the notifier, and
 * onViewChanged binds the pager, dots and close button before running setupGuide, so the views
 * exist before the guide and billing start.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.view.PagerDot;
import com.dordedor.login.PreferencesProvider;

public final class BrowserExtensionActivity_ extends BrowserExtensionBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier that holds this activity's view listeners; it is the current notifier only during
     * initialize.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Entry point for callers; the launcher builds an intent aimed at this class.
     */
    public static BrowserExtensionLauncher createLauncher(Context context) {
        return new BrowserExtensionLauncher(context);
    }

    private void initialize(Bundle bundle) {
        preferences = new BiscuitPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        api = PreferencesProvider.getInstance(this);
        userSession = ContextCache.getInstance(this);
        // Must run before setContentView, which onCreate calls later, because the platform rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The lookups tolerate a missing close view, but setupGuide uses viewPager directly, so
        // the layout must contain it.
        pagerDot = (PagerDot) hasViews.findViewById(R.id.pagerDot);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        View view = hasViews.findViewById(R.id.close);
        if (view != null) {
            view.setOnClickListener(new CloseClickListener(this));
        }
        setupGuide();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap makes the registration inside initialize attach to injector; restoring the
        // previous notifier afterwards keeps other components' registrations apart.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        initialize(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after the restore, yet setContentView notifies injector directly, so
        // onViewChanged still fires.
        setContentView(R.layout.browser_extension);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by hand only when that check is below 5, the key is back, and it is
        // not a repeat. The key is still passed to super afterwards.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int i) {
        // Every overload notifies after super, so the lookups in onViewChanged see the new view
        // hierarchy.
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }
}
