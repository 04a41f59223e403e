/*
 * Final subclass of EatenCookieListLayout that builds itself in code. Only a Context constructor
 * exists, so create calls onFinishInflate itself to trigger inflation and view lookup. The
 * constructor registers with its own notifier, takes eventCallback and eatenCookieManager from
 * their singletons and calls loadModel. The first onFinishInflate inflates the layout and passes a
 * finder to onViewChanged, which assigns the list view and counter header and then calls
 * initViews.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.util.AppUsageLogger;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EatenCookieListPanel extends EatenCookieListLayout
        implements OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public EatenCookieListPanel(Context context) {
        super(context);

        initBindings();
    }

    /**
     * Returns the panel as its base type with its layout inflated and its views found.
     */
    public static EatenCookieListLayout create(Context context) {
        EatenCookieListPanel panel = new EatenCookieListPanel(context);
        panel.onFinishInflate();
        return panel;
    }

    private void initBindings() {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields and loadModel are set up before onViewChanged assigns listView and header,
        // because inflation only happens later, in onFinishInflate.
        eventCallback = AppUsageLogger.getInstance(getContext());
        eatenCookieManager = BoxManagerInstance.getInstance(getContext());
        loadModel();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = (EatenCookieListView) finder.findViewById(R.id.list_eaten_list_view);
        header = (EatenCookieCounterView) finder.findViewById(R.id.list_eaten_counter_view);
        // initViews runs only after both child views have been looked up.
        initViews();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.eaten_cookie_list, this);
            // View.findViewById is final and generic, so the view lends it as HasViews instead of
            // implementing it.
            viewNotifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }
}
