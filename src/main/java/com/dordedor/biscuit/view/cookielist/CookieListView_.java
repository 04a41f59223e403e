package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.util.SharedVoicePlayer;

/**
 * Subclass that only injects voicePlayer; it inflates no layout.
 */
public final class CookieListView_ extends CookieListView implements b.a.a.b.a_2 {

    private boolean alreadyInflated = false;
    private final b.a.a.b.c_2 viewNotifier = new b.a.a.b.c_2();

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
        // The notifier is swapped for the setup and the previous one is restored.
        b.a.a.b.c_2 previousViewNotifier = b.a.a.b.c_2.a(viewNotifier);
        voicePlayer = SharedVoicePlayer.getInstance(getContext());
        b.a.a.b.c_2.a(previousViewNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The notifier runs only once per instance.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

}
