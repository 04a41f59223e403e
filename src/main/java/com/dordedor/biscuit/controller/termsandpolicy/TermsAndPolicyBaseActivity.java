package com.dordedor.biscuit.controller.termsandpolicy;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dordedor.biscuit.R;

/**
 * Shows the terms of service (isTerms) or the privacy policy: HTML pages shipped in the app's
 * assets.
 */
public class TermsAndPolicyBaseActivity extends Activity {
    WebView webView;
    /**
     * Stays false unless the launching intent carries isTerms true; false shows the privacy
     * policy.
     */
    boolean isTerms;

    void setupWebView() {
        setTitle(isTerms ? R.string.terms_title : R.string.policy_title);
        webView.loadUrl(isTerms ? "file:///android_asset/terms.html" : "file:///android_asset/policy.html");
    }

    /**
     * The generated subclass implements AndroidAnnotations' HasViews, whose findViewById is not
     * generic.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
