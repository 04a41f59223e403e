/*
 * Activity subclass that runs init() before the parent's onCreate and fires its view-changed
 * notifier whenever any content view is set. This lets listeners bound to that notifier react to
 * the new layout.
 */
package com.dordedor.biscuit.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BakeItActivity_
    extends BaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // This activity's notifier is current only while creation runs, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        restoreState(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    private void restoreState(Bundle bundle) {
        init();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // The notification comes after super so the view hierarchy already exists when listeners
        // look up views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

}
