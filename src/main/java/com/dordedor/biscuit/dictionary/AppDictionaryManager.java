/*
 * Keeps a single DictionaryManager per process, bound to the application context. The first
 * getInstance call builds it, sets its settings and context fields and calls refresh; later calls
 * return that object whatever context they pass. While building, the static OnViewChangedNotifier
 * is cleared and then restored, so nothing constructed there registers with an activity's
 * notifier.
 */
package com.dordedor.biscuit.dictionary;

import android.content.Context;

import com.dordedor.biscuit.util.BiscuitPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppDictionaryManager extends DictionaryManager {
    private Context applicationContext;
    private static AppDictionaryManager instance;

    private AppDictionaryManager(Context context) {
        applicationContext = context;
    }

    public static AppDictionaryManager getInstance(Context context) {
        if (instance == null) {
            final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            {
                instance = new AppDictionaryManager(context.getApplicationContext());
                instance.reloadDictionary();
            }
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void reloadDictionary() {
        settings = new BiscuitPreferences(applicationContext);
        context = applicationContext;
        refresh();
    }
}
