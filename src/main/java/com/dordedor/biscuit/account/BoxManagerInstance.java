/*
 * Lazily creates one process-wide BoxManager bound to the application context, assigns its
 * dependencies and then runs init so the boxes are loaded before the first caller gets it.
 */
package com.dordedor.biscuit.account;

import android.content.Context;

import com.dordedor.biscuit.dictionary.AppDictionaryManager;
import com.dordedor.biscuit.util.AppUsageLogger;
import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * Application-wide BoxManager instance.
 */
public final class BoxManagerInstance extends BoxManager {
	private Context context;
	private static BoxManagerInstance instance;

	private BoxManagerInstance(Context context) {
		this.context = context;
	}

	public static BoxManagerInstance getInstance(Context context) {
		if (instance == null) {
			// Detach the current state while the instance is built, then restore it
			org.androidannotations.api.view.OnViewChangedNotifier savedState = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
			// The application context is used so that the singleton never holds on to the activity
			// that first asked for it.
			instance = new BoxManagerInstance(context.getApplicationContext());
			instance.initDependencies();
			org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(savedState);
		}
		return instance;
	}

	private void initDependencies() {
		// Every dependency is assigned before init, because init loads boxes from the store and
		// reads the saved box id from the settings.
		settings = new BiscuitPreferences(context);
		wordLookup = AppDictionaryManager.getInstance(context);
		store = AsyncCookieDatabase.getInstance(context);
		history = AppUsageLogger.getInstance(context);
		init();
	}
}
