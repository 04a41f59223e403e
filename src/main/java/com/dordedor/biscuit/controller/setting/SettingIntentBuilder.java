/*
 * Builds the intent that opens the settings screen, SettingActivity_.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for SettingActivity_.
 */
public class SettingIntentBuilder extends ActivityIntentBuilder<SettingIntentBuilder> {
	public SettingIntentBuilder(Context context) {
		super(context, SettingActivity_.class);
	}

	/**
	 * The context must be an Activity to receive the result under requestCode; any other context
	 * fails the cast.
	 */
	@Override
	public void startForResult(int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
