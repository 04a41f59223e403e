/*
 * Adds view binding and intent-extra injection to AuthActivity. onCreate swaps in this activity's
 * own notifier, runs init_ (read extras, register as view listener), calls super.onCreate,
 * restores the previous notifier, then sets the auth layout. Each setContentView overload fires
 * the notifier, so onViewChanged runs initViews and then initActions once the layout is in place.
 * setIntent reads the extras again.
 */
package com.dordedor.biscuit.controller.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthActivity_ extends AuthActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static AuthIntentBuilder createIntentBuilder(Context context) {
		return new AuthIntentBuilder(context);
	}

	public static AuthIntentBuilder intent(Context context) {
		return new AuthIntentBuilder(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the notifier first means registerOnViewChangedListener in init_ registers on
		// this activity's notifier, not on whichever one was current before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.auth_auth);
	}

	private void init_(Bundle savedInstanceState) {
		injectExtras_();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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
		// Below SDK 5, a first back press (repeat count 0) is routed to onBackPressed; the event
		// still goes to super afterwards.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// If there are no extras or the key is absent, isSkippedLogin keeps the value it
			// already has.
			if (extras_.containsKey("isSkippedLogin")) {
				isSkippedLogin = extras_.getBoolean("isSkippedLogin");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Reads the extras again so isSkippedLogin follows the new intent.
		injectExtras_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		initViews();
		initActions();
	}

}
