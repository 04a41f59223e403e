/*
 * Builds the intent that opens the change-password screen, with ChangePasswordActivity_ as its
 * target.
 */
package com.dordedor.biscuit.controller.setting;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for ChangePasswordActivity_.
 */
public class ChangePasswordIntentBuilder extends ActivityIntentBuilder<ChangePasswordIntentBuilder> {
	public ChangePasswordIntentBuilder(Context context) {
		super(context, ChangePasswordActivity_.class);
	}

	/**
	 * The context must be an Activity so it can receive the result under requestCode; any other
	 * context fails the cast.
	 */
	@Override
	public void startForResult(int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
