/*
 * Lazily creates one process-wide AccountManager on the application context. Its init assigns the
 * preferences, the context, the cookie database, the Facebook manager and the box manager, then
 * restores the session. Asking for the box manager here creates and loads the BoxManagerInstance
 * singleton if it does not exist yet.
 */
package com.dordedor.biscuit.account;

import android.content.Context;

import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.login.SharedFacebookManager;

/**
 * Application-wide AccountManager instance.
 */
public final class ContextCache extends AccountManager {
	private Context applicationContext;
	private static ContextCache instance;

	private ContextCache(Context context) {
		super(context);
		applicationContext = context;
	}

	public static ContextCache getInstance(Context context) {
		if (instance == null) {
			// Detach the current state while the instance is built, then restore it
			org.androidannotations.api.view.OnViewChangedNotifier savedState = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
			instance = new ContextCache(context.getApplicationContext());
			instance.init();
			org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(savedState);
		}
		return instance;
	}

	private void init() {
		preferences = new BiscuitPreferences(applicationContext);
		context = applicationContext;
		cookies = AsyncCookieDatabase.getInstance(applicationContext);
		facebookManager = SharedFacebookManager.getInstance(applicationContext);
		boxStore = BoxManagerInstance.getInstance(applicationContext);
		// Called only after every field above has been assigned.
		restoreSession();
	}
}
