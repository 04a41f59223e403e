/*
 * Sets up the terms-and-policy screen, which shows content in a WebView and takes an isTerms flag
 * from its launching Intent. init registers the view listener on this activity's notifier and
 * reads the flag before super.onCreate. The layout is set after that, so onViewChanged binds the
 * WebView and runs setupWebView with the flag already known. setIntent reads the flag again
 * whenever the Intent is replaced.
 */
package com.dordedor.biscuit.controller.termsandpolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dordedor.biscuit.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TermsAndPolicyActivity_ extends TermsAndPolicyBaseActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewHelper must be current while init runs so that the listener registration lands on
        // it; the old notifier is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout last triggers onViewChanged only after the extras and superclass
        // state are in place.
        setContentView(R.layout.terms_and_policy);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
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
     * Static factory for the builder that creates the Intent for this screen, presumably carrying
     * the isTerms extra.
     */
    public static TermsAndPolicyIntentBuilder intentBuilder(Context context) {
        return new TermsAndPolicyIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = (WebView) hasViews.findViewById(R.id.terms_policy_webview);
        setupWebView();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // When there are no extras or no isTerms key, the field keeps its current value and is not
        // reset.
        if (extras_ != null && extras_.containsKey("isTerms")) {
            isTerms = extras_.getBoolean("isTerms");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field is updated; the WebView is not set up again here.
        injectExtras();
    }
}
