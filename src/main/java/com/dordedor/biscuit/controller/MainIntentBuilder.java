/*
 * Builds the intent that opens the main screen's generated activity class.
 */
package com.dordedor.biscuit.controller;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for MainActivity_.
 */
public class MainIntentBuilder extends ActivityIntentBuilder<MainIntentBuilder> {
	public MainIntentBuilder(Context context) {
		super(context, MainActivity_.class);
	}

	/**
	 * The request code goes unused and MainActivity_ starts plainly, so no result comes back.
	 */
	@Override
	public void startForResult(int requestCode) {
		context.startActivity(intent);
	}
}
