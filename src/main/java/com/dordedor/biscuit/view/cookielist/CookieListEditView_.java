package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.dictionary.DictionaryManager2;

/**
 * Subclass that inflates cookie_list_edit into itself and then binds the child views.
 */
public final class CookieListEditView_ extends WordEditView implements b.a.a.b.a_2, b.a.a.b.b_2 {

    private boolean alreadyInflated = false;
    private final b.a.a.b.c_2 viewNotifier = new b.a.a.b.c_2();

    public CookieListEditView_(Context context) {
        super(context);
        init();
    }

    public CookieListEditView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The notifier is swapped in for the setup and the previous one is restored afterwards, so
        // nested views do not share it.
        b.a.a.b.c_2 previousViewNotifier = b.a.a.b.c_2.a(viewNotifier);
        // The predictor is set before bindViews, which uses it later.
        predictor = DictionaryManager2.getInstance(getContext());
        b.a.a.b.c_2.a((b.a.a.b.b_2) this);
        b.a.a.b.c_2.a(previousViewNotifier);
    }

    @Override
    public void a(b.a.a.b.a_2 alView) {
        bindViews();
    }

    @Override
    public void onFinishInflate() {
        // Guard so that a second onFinishInflate does not inflate the layout twice.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.cookie_list_edit, this);
            // Runs after inflate, so the child views can be found during binding.
            viewNotifier.a((b.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

}
