/*
 * Subclass of BakeItActivity that installs its own OnViewChangedNotifier while onCreate runs, so
 * views registered during creation get bound. It notifies that notifier each time any
 * setContentView overload replaces the layout.
 */
package com.dordedor.biscuit.service;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BakeItActivity_ extends BakeItActivity
    implements HasViews {

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    /**
     * The saved bundle is ignored; only afterInject is run.
     */
    private void restoreState(Bundle icicle) {
        afterInject();
    }

    @Override
    public void onCreate(Bundle icicle) {
        // afterInject runs before super.onCreate while this activity's notifier is active; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        restoreState(icicle);
        super.onCreate(icicle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }
}
