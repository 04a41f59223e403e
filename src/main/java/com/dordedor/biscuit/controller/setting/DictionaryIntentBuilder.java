/*
 * Builds the intent that opens the dictionary picker, DictionaryActivity_.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for DictionaryActivity_.
 */
public class DictionaryIntentBuilder extends ActivityIntentBuilder<DictionaryIntentBuilder> {
	public DictionaryIntentBuilder(Context context) {
		super(context, DictionaryActivity_.class);
	}

	/**
	 * The context must be an Activity, which gets the picker's RESULT_OK under requestCode; any
	 * other context fails the cast.
	 */
	@Override
	public void startForResult(int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
