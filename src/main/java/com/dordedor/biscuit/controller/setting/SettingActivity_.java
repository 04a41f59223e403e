/*
 * Creates the settings screen's collaborators before its onCreate runs, and offers the intent
 * builder that opens it.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Context;
import android.os.Bundle;

import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.d.DropboxSession;
import com.dordedor.biscuit.d.EvernoteSync;
import com.dordedor.biscuit.dictionary.AppDictionaryManager;
import com.dordedor.biscuit.util.BiscuitPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SettingActivity that injects what it reads before its onCreate runs: the transfer
 * sessions, the account, the preferences and the dictionary manager.
 */
public final class SettingActivity_ extends SettingActivity {

	/**
	 * Receives the view-changed notifications raised while this activity is being created.
	 */
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public static SettingIntentBuilder intent(Context context) {
		return new SettingIntentBuilder(context);
	}

	/**
	 * Each field is set before super.onCreate, so SettingActivity's onCreate finds them; dropbox
	 * and evernote are new per activity, while account and dictionaryManager come from
	 * getInstance. savedInstanceState is not read.
	 */
	private void init(Bundle savedInstanceState) {
		keys = new BiscuitPreferences(this);
		dropbox = new DropboxSession(this);
		evernote = new EvernoteSync(this);
		account = ContextCache.getInstance(this);
		dictionaryManager = AppDictionaryManager.getInstance(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in around init and super.onCreate and the previous one is
		// restored afterwards, so only this creation's view changes reach it.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
}
