/*
 * Extends MainActivity to fill its service fields and views. onCreate assigns preferences, the
 * notification manager and the shared service instances, calls afterInject, runs the superclass
 * onCreate and then sets the main layout. Each setContentView variant fires this activity's
 * notifier, so onViewChanged binds the drawer layout and list and runs the setUp steps in order.
 */
package com.dordedor.biscuit.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.service.data.Database;
import com.dordedor.biscuit.service.data.DictionaryService;
import com.dordedor.biscuit.service.etc.Poller;
import com.dordedor.biscuit.service.server.ServerApi;
import com.dordedor.biscuit.service.server.ServerSession;
import com.dordedor.biscuit.ui.common.UiHelper;
import com.dordedor.biscuit.ui.cookieboxlist.DynamicListView;
import com.dordedor.biscuit.util.AppPreferences;
import com.dordedor.biscuit.util.Tracker;
import com.dordedor.biscuit.widget.GestureLockDrawerLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
		extends MainActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		// Services are assigned before the superclass onCreate runs. The notifier swap around both
		// steps makes the registration in initServices attach to this activity's own notifier.
		initServices(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This runs after the previous notifier is restored, but the override below still notifies
		// viewNotifier, so onViewChanged runs as soon as the layout is set.
		setContentView(R.layout.main);
	}

	private void initServices(Bundle savedInstanceState) {
		preferences = new AppPreferences(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
		serverSession = ServerSession.getInstance(this);
		serverApi = ServerApi.getInstance(this);
		database = Database.getInstance(this);
		poller = Poller.getInstance(this);
		tracker = Tracker.getInstance(this);
		uiHelper = UiHelper.getInstance(this);
		dictionaryService = DictionaryService.getInstance(this);
		afterInject();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged(this);
	}

	public static MainActivityIntentBuilder createWrapper(Context context) {
		return new MainActivityIntentBuilder(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5, the first non-repeated press of the back key is routed to
		// onBackPressed; the event still goes on to the superclass afterwards.
		if (SdkVersionHelper.getSdkInt() < 5
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		drawerLayout = (GestureLockDrawerLayout) hasViews.findViewById(R.id.drawer_layout);
		cookieBoxDrawer = (DynamicListView) hasViews.findViewById(R.id.cookiebox_drawer);
		// The drawer fields are assigned just above, so the setUp steps that follow can already
		// read them.
		setUpDrawerLayout();
		setUpCookieBoxDrawer();
		setUpActionBar();
		setUpContent();
		setUpListeners();
		setUpObservers();
		setUpState();
	}
}
