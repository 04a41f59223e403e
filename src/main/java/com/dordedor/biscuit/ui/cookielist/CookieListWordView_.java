/*
 * Builds a CookieListWordView from the cookie_list_word layout. The constructor sets its
 * preferences and poller fields. The first onFinishInflate inflates the layout and fires this
 * view's notifier, and onViewChanged then calls afterViews.
 */
package com.dordedor.biscuit.ui.cookielist;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.service.etc.Poller;
import com.dordedor.biscuit.util.AppPreferences;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CookieListWordView_
		extends CookieListWordView
		implements HasViews, OnViewChangedListener {

	private boolean initialized = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public CookieListWordView_(Context context) {
		super(context);
		init();
	}

	public CookieListWordView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CookieListWordView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void onFinishInflate() {
		// Guards against inflating the layout twice if onFinishInflate is called again.
		if (!initialized) {
			initialized = true;
			inflate(getContext(), R.layout.cookie_list_word, this);
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// Making this view's notifier current means the registration below attaches this view to
		// its own notifier. Restoring the previous notifier afterwards leaves any enclosing view's
		// setup unchanged.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		preferences = new AppPreferences(getContext());
		poller = Poller.getInstance(getContext());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		afterViews();
	}
}
