/*
 * Extends BrowserExtensionPurchaseActivity and assigns its preferences, cookieRepository and
 * apiClient fields before super.onCreate, so they are already set when the superclass's onCreate
 * runs. This class's OnViewChangedNotifier is installed only while initServices and super.onCreate
 * run. Afterwards the previous notifier returns and R.layout.start is set. Every setContentView
 * overload notifies the notifier, but this class registers no listener of its own.
 */
package com.dordedor.biscuit.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartActivity_
		extends BrowserExtensionPurchaseActivity
		implements HasViews
{

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier()
			;

	public static StartIntentBuilder intent(
			Context context) {
		return new StartIntentBuilder(context);
	}

	private void initServices(
			Bundle savedInstanceState) {
		{
			preferences = new com.dordedor.biscuit.util.BiscuitPreferences(this);
			cookieRepository = ContextCache.getInstance(this);
			apiClient = com.dordedor.login.PreferencesProvider.getInstance(this);
		}

	}

	@Override
	public void onCreate(
			Bundle paramBundle) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
			;
		initServices(paramBundle);
		super.onCreate(paramBundle)
			;
		OnViewChangedNotifier.replaceNotifier(previousNotifier)
			;
		// The layout is set only after the earlier notifier is restored.
		setContentView(R.layout.start);
	}

	@Override
	public void setContentView(
			int layoutResID) {
		super.setContentView(layoutResID);
		notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(
			View view) {
		super.setContentView(view);
		notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(
			View view,
			android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this);
	}

}
