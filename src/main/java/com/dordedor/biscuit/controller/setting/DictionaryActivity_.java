/*
 * Sets up the dictionary settings screen by injecting BiscuitPreferences and the shared
 * AppDictionaryManager and then binding the list view. onCreate swaps in viewHelper, runs init,
 * where the listener registration lands on that helper, then calls super.onCreate and restores the
 * previous notifier before setting the layout. Each setContentView override notifies viewHelper,
 * which calls onViewChanged to look up the list again and rerun setupListView and setupListeners.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.dictionary.AppDictionaryManager;
import com.dordedor.biscuit.util.BiscuitPreferences;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of DictionaryActivity that injects preferences and the dictionary manager, then
 * binds the list view.
 */
public final class DictionaryActivity_ extends DictionaryActivity implements HasViews, OnViewChangedListener {

    /**
     * Fired by every setContentView override and holds this activity as its listener.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers before init is required so that registration targets this activity's
        // helper rather than the one that was current.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set last, so setupListView sees preferences and dictionaryManager already
        // assigned.
        setContentView(R.layout.setting_dictionary);
    }

    private void init(Bundle savedInstanceState) {
        // A new preferences wrapper is created for each activity instance, while the dictionary
        // manager comes from getInstance.
        this.preferences = new BiscuitPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dictionaryManager = AppDictionaryManager.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Static factory for an Intent builder that opens this screen.
     */
    public static DictionaryIntentBuilder intent(Context context) {
        return new DictionaryIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the back key is not routed to onBackPressed by the platform, so a
        // first press is forwarded by hand before the default handling.
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.findViewById(R.id.setting_dictionary_listview);
        // setupListView runs before setupListeners, so the list is configured before handlers are
        // attached.
        setupListView();
        setupListeners();
    }
}
