/*
 * Builds the intent for the terms-or-policy screen and carries the flag that says which page to
 * show.
 */
package com.dordedor.biscuit.controller.termsandpolicy;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for TermsAndPolicyActivity_.
 */
public class TermsAndPolicyIntentBuilder extends ActivityIntentBuilder<TermsAndPolicyIntentBuilder> {

    public TermsAndPolicyIntentBuilder(Context context) {
        super(context, TermsAndPolicyActivity_.class);
    }

    /**
     * Stores the flag under the extra key "isTerms" and returns the builder for chaining, as in
     * isTerms(true).start().
     */
    public TermsAndPolicyIntentBuilder isTerms(boolean isTerms) {
        return super.extra("isTerms", isTerms);
    }

    @Override
    public void startForResult(int requestCode) {
        // From a non-Activity context the screen still opens, but as a plain start: requestCode is
        // dropped and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
