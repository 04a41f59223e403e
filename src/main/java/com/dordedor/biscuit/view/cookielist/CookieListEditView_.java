/*
 * WordEditView subclass that injects the dictionary predictor and binds its child views once its
 * layout is in place. init swaps in this view's own notifier, sets predictor, registers itself,
 * and then restores the previous notifier, so the registration lands on viewNotifier. On the first
 * onFinishInflate it inflates cookie_list_edit into itself and then notifies, which calls
 * bindViews. Inflating first matters because bindViews looks its views up by id.
 */
package com.dordedor.biscuit.view.cookielist;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.dictionary.AppDictionaryManager;

public final class CookieListEditView_ extends WordEditView implements OnViewChangedListener {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CookieListEditView_(Context context) {
        super(context);
        init();
    }

    public CookieListEditView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        predictor = AppDictionaryManager.getInstance(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onViewChanged(HasViews alView) {
        bindViews();
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated keeps a repeat call from inflating the layout twice.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cookie_list_edit, this);
            viewNotifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

}
