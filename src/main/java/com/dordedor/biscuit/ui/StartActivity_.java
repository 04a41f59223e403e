/*
 * Start screen activity that assigns its preferences and server session before calling init() and
 * the parent's onCreate, then inflates the start layout. Each setContentView variant forwards to
 * the parent and then notifies this instance's notifier. intentBuilder returns the builder that
 * SessionService.logoutAndRestart uses, with new-task and clear-top flags, to return here after
 * logout.
 */
package com.dordedor.biscuit.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.service.server.ServerApi;
import com.dordedor.biscuit.util.AppPreferences;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartActivity_
    extends StartBaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        initialize(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This runs after the previous notifier is restored, but the setContentView override
        // notifies this instance's own injector, so its listeners still fire.
        setContentView(R.layout.start);
    }

    private void initialize(Bundle bundle) {
        // Both fields are set before init() so that it can use them.
        prefs = new AppPreferences(this);
        session = ServerApi.getInstance(this);
        init();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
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

    public static StartActivityBuilder intentBuilder(Context context) {
        return new StartActivityBuilder(context);
    }

}
