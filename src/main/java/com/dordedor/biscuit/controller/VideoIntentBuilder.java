/*
 * Builds an Intent that opens VideoActivity_, with withUri storing the URI under the "uriString"
 * extra; build returns the same Intent each time, so later withUri calls still change it.
 */
package com.dordedor.biscuit.controller;

import android.content.Context;
import android.content.Intent;

public class VideoIntentBuilder {

    private Context context;
    private final Intent intent;

    public VideoIntentBuilder(Context context) {
        this.context = context;
        this.intent = new Intent(context, VideoActivity_.class);
    }

    public Intent build() {
        return intent;
    }

    public VideoIntentBuilder withUri(String uri) {
        intent.putExtra("uriString", uri);
        return this;
    }

}
