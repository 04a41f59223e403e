package com.dordedor.biscuit.dictionary;

import android.content.Context;

import com.dordedor.biscuit.util.BiscuitPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DictionaryManager2 extends DictionaryManager {
    private Context context3;
    private static DictionaryManager2 instance;

    private DictionaryManager2(Context context) {
        context3 = context;
    }

    public static DictionaryManager2 getInstance(Context context) {
        if (instance == null) {
            // The current notifier is cleared while the manager is built and restored afterwards,
            // so construction never registers with a view notifier.
            final OnViewChangedNotifier bgThreadState = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            {
                // The application context is kept so the singleton does not hold on to an
                // activity.
                instance = new DictionaryManager2(context.getApplicationContext());
                instance.reloadDictionary();
            }
            OnViewChangedNotifier.replaceNotifier(bgThreadState);
        }
        return instance;
    }

    private void reloadDictionary() {
        // settings and context must be set before refresh, which relies on them.
        settings = new BiscuitPreferences(context3);
        context = context3;
        refresh();
    }
}
