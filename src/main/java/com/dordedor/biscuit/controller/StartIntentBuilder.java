/*
 * Builds the intent that opens the start screen's generated activity class.
 */
package com.dordedor.biscuit.controller;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for StartActivity_.
 */
public class StartIntentBuilder extends ActivityIntentBuilder<StartIntentBuilder> {

	public StartIntentBuilder(Context context) {
		super(context, StartActivity_.class);
	}

	/**
	 * requestCode is not used; this is a plain startActivity, so no result returns to the caller.
	 */
	@Override
	public void startForResult(int requestCode) {
		context.startActivity(intent);
	}
}
