/*
 * DelegatingListView subclass that sets voicePlayer to the shared player during construction, with
 * this view's notifier swapped in and the previous one restored afterwards. It inflates no layout
 * and registers no listener of its own. The first onFinishInflate notifies viewNotifier with
 * findViewById as the lookup, guarded by alreadyInflated, before the superclass's onFinishInflate
 * runs.
 */
package com.dordedor.biscuit.view.cookielist;

import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.util.SharedVoicePlayer;

public final class CookieListView_ extends DelegatingListView {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CookieListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CookieListView_(Context context) {
        super(context);
        init();
    }

    public CookieListView_(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        voicePlayer = SharedVoicePlayer.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

}
