/*
 * CookieItemView subclass that is set up in two steps. During construction, with its own notifier
 * swapped in, it sets preferences and speaker and registers itself, then restores the previous
 * notifier. On the first onFinishInflate it inflates its layout and then notifies, which runs
 * initViews against the inflated children. Only after that does it call the superclass, so the
 * children exist by the time initViews looks for them.
 */
package com.dordedor.biscuit.view.cookielist;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.SharedVoicePlayer;

/**
 * Subclass that inflates cookie_list_word into itself and injects the preferences and the voice player (speaker).
 */
public final class CookieListWordView_ extends CookieItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CookieListWordView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CookieListWordView_(Context context) {
        super(context);
        init();
    }

    public CookieListWordView_(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        preferences = new BiscuitPreferences(getContext());
        speaker = SharedVoicePlayer.getInstance(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onViewChanged(HasViews alView) {
          initViews();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate from adding the layout again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cookie_list_word, this);
            viewNotifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

}
