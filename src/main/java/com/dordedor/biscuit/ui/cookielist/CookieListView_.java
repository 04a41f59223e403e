/*
 * Builds a CookieListView that inflates no layout of its own, so its children come from where it
 * is declared. Each constructor calls afterInject while this view's notifier is current, then
 * restores the previous notifier.
 */
package com.dordedor.biscuit.ui.cookielist;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CookieListView_
		extends CookieListView
		implements HasViews {

	private boolean initialized = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public CookieListView_(Context context) {
		super(context);
		init();
	}

	public CookieListView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CookieListView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void onFinishInflate() {
		if (!initialized) {
			initialized = true;
			// This reaches only listeners registered with this view's notifier while it was
			// current; this class registers none itself.
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		afterInject();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

}
