/*
 * Extends MainActivity and fills its fields around the normal activity lifecycle. onCreate
 * installs this class's OnViewChangedNotifier, so the listener registered during initServices
 * attaches to it. initServices assigns the preference, notification, voice, dictionary, account,
 * guide and box fields and calls startServices and restoreState, all before super.onCreate;
 * onCreate then restores the previous notifier. Setting the main layout makes the overridden
 * setContentView notify the notifier, which calls onViewChanged to bind the drawer and box list
 * and run the setup steps. intent returns a MainIntentBuilder.
 */
package com.dordedor.biscuit.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
		extends MainActivity
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier()
			;

	public static MainIntentBuilder intent(
			Context context) {
		return new MainIntentBuilder(context);
	}

	private void initServices(
			Bundle savedInstanceState) {
		{
			preferences = new com.dordedor.biscuit.util.BiscuitPreferences(this);
			// Registration only reaches this class's notifier because onCreate installs it before
			// calling initServices.
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			notificationManager = (NotificationManager)
					this.getSystemService(Context.NOTIFICATION_SERVICE);
			voicePlayer = com.dordedor.biscuit.util.SharedVoicePlayer.getInstance(this);
			dictionaryManager = com.dordedor.biscuit.dictionary.AppDictionaryManager.getInstance(this);
			notificationFactory = com.dordedor.biscuit.util.DefaultNotificationFactory.create(this);
			accountHelper = ContextCache.getInstance(this);
			sharedGuideState = com.dordedor.biscuit.controller.guide.SharedGuideState.getInstance(this);
			boxManager = com.dordedor.biscuit.account.BoxManagerInstance.getInstance(this);
			// Runs only after every field above is assigned, and still before super.onCreate.
			startServices();
			restoreState();
		}

	}
	@Override
	public void onViewChanged(HasViews hasViews) {
		drawer = ((com.dordedor.biscuit.view.GestureLockDrawerLayout) hasViews.findViewById(R.id.drawer_layout));
		cookieBoxList = ((com.dordedor.biscuit.view.cookieboxlist.DynamicListView) hasViews.findViewById(R.id.cookiebox_drawer));
		// The setup calls run after both views are looked up; either one is null if the current
		// layout lacks its id.
		setupDrawerLayout();
		setupDrawerListener();
		setupCookieBoxes();
		setupNotifications();
		setupDictionary();
		setupBoxSync();
		setupVoice();
		setupStartNotification();
		setupGuide();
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
		setContentView(R.layout.main);
	}

	@Override
	public boolean onKeyDown(
			int keyCode,
			KeyEvent event) {
		// Below SDK level 5, the first back key press (repeat count 0) is routed to onBackPressed,
		// and the event still goes on to super.onKeyDown.
		if((((SdkVersionHelper.getSdkInt()) < (5)) && ((keyCode) == (KeyEvent.KEYCODE_BACK))) && ((event.getRepeatCount()) == (0)))  {
			this.onBackPressed()
				;
			
		}
		return super.onKeyDown(keyCode, event);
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
