package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.SharedVoicePlayer;

/**
 * Subclass that inflates cookie_list_word into itself and injects preferences and voicePlayer.
 */
public final class CookieListWordView_ extends CookieListWordView implements b.a.a.b.a_2, b.a.a.b.b_2 {

    private boolean alreadyInflated = false;
    private final b.a.a.b.c_2 viewNotifier = new b.a.a.b.c_2();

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
        // Same notifier swap and restore as the other generated views.
        b.a.a.b.c_2 previousViewNotifier = b.a.a.b.c_2.a(viewNotifier);
        preferences = new BiscuitPreferences(getContext());
        voicePlayer = SharedVoicePlayer.getInstance(getContext());
        b.a.a.b.c_2.a((b.a.a.b.b_2) this);
        b.a.a.b.c_2.a(previousViewNotifier);
    }

    @Override
    public void a(b.a.a.b.a_2 alView) {
          bindViews();
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once. Binding comes after inflate, so findViewById can see the children.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cookie_list_word, this);
            viewNotifier.a((b.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

}
