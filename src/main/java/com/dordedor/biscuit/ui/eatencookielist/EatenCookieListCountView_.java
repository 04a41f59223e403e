/*
 * Builds an EatenCookieListCountView from the eaten_cookie_list_count layout. The first
 * onFinishInflate inflates it and fires this view's notifier. onViewChanged then binds the count,
 * title and word text views for this month, last week and total, and attaches a click listener,
 * built with this view, to each of the three period buttons it finds.
 */
package com.dordedor.biscuit.ui.eatencookielist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EatenCookieListCountView_
		extends EatenCookieListCountView
		implements HasViews, OnViewChangedListener {

	private boolean initialized = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public EatenCookieListCountView_(Context context) {
		super(context);
		init();
	}

	public EatenCookieListCountView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void onFinishInflate() {
		if (!initialized) {
			initialized = true;
			inflate(getContext(), R.layout.eaten_cookie_list_count, this);
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// This view is registered while its own notifier is current, so only that notifier's
		// notifyViewChanged reaches onViewChanged.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById returns null for an id absent from the inflated layout, so a field whose
		// view is missing holds null after this.
		countThisMonth = (TextView) hasViews.findViewById(R.id.count_this_month);
		titleThisMonth = (TextView) hasViews.findViewById(R.id.title_this_month);
		wordsThisMonth = (TextView) hasViews.findViewById(R.id.words_this_month);
		wordsTotal = (TextView) hasViews.findViewById(R.id.words_total);
		wordsLastWeek = (TextView) hasViews.findViewById(R.id.words_last_week);
		titleLastWeek = (TextView) hasViews.findViewById(R.id.title_last_week);
		countTotal = (TextView) hasViews.findViewById(R.id.count_total);
		countLastWeek = (TextView) hasViews.findViewById(R.id.count_last_week);
		titleTotal = (TextView) hasViews.findViewById(R.id.title_total);
		View view_last_week = hasViews.findViewById(R.id.button_last_week);
		// A button missing from the layout is skipped instead of getting a listener, so a null
		// view never has a method called on it.
		if (view_last_week!= null) {
			view_last_week.setOnClickListener(new LastWeekClickListener(this));
		}
		View view_this_month = hasViews.findViewById(R.id.button_this_month);
		if (view_this_month!= null) {
			view_this_month.setOnClickListener(new ThisMonthClickListener(this));
		}
		View view_total = hasViews.findViewById(R.id.button_total);
		if (view_total!= null) {
			view_total.setOnClickListener(new TotalClickListener(this));
		}
	}
}
