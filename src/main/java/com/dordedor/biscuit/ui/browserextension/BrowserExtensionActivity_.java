/*
 * Wires BrowserExtensionActivity to its layout and services. Before super.onCreate, init_ creates
 * the preferences helper, registers for view changes, gets the ServerApi instance, hides the title
 * bar and calls afterInject. Setting the layout fires onViewChanged, which binds the pager views
 * and the close button and then calls afterViews, so afterViews can rely on those fields.
 */
package com.dordedor.biscuit.ui.browserextension;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.service.server.ServerApi;
import com.dordedor.biscuit.util.AppPreferences;
import com.dordedor.biscuit.widget.PagerDot;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrowserExtensionActivity_ extends BaseActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static BrowserExtensionIntentBuilder createIntentBuilder(Context context) {
		return new BrowserExtensionIntentBuilder(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.browser_extension);
	}

	private void init_(Bundle savedInstanceState) {
		activityUtil = new AppPreferences(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		serverClient = ServerApi.getInstance_(this);
		// This runs before setContentView in onCreate, which is the order the window needs for
		// requestWindowFeature to take effect.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		afterInject();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// These lookups return null if the layout lacks the id, and the fields are then left null.
		pagerDot = ((PagerDot) hasViews.findViewById(R.id.pagerDot));
		viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
		{
			View view = hasViews.findViewById(R.id.close);
			if (view != null) {
				// The close button gets a listener only if the layout contains it.
				view.setOnClickListener(new CloseClickListener(this));
			}
		}
		// Runs only after pagerDot, viewPager and the close listener are set.
		afterViews();
	}

}
