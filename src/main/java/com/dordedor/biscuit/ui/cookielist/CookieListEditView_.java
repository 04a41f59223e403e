/*
 * Builds a CookieListEditView from the cookie_list_edit layout. Each constructor runs afterInject
 * while this view's notifier is current. The first onFinishInflate inflates the layout and fires
 * that notifier, so afterViews runs once the child views exist.
 */
package com.dordedor.biscuit.ui.cookielist;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CookieListEditView_
		extends CookieListEditView
		implements HasViews, OnViewChangedListener {

	private boolean initialized = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public CookieListEditView_(Context context) {
		super(context);
		init();
	}

	public CookieListEditView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps a repeated onFinishInflate from inflating the layout a second time and
		// firing the notifier again.
		if (!initialized) {
			initialized = true;
			inflate(getContext(), R.layout.cookie_list_edit, this);
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		afterInject();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		afterViews();
	}
}
