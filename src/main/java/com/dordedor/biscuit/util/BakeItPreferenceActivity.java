package com.dordedor.biscuit.util;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * PreferenceActivity base that reports onStart and onStop to the shared helper, so moving between
 * app screens causes no stop or restart of the background service.
 */
public class BakeItPreferenceActivity extends PreferenceActivity {
    private BakeItActivityHelper helper;

    public BakeItPreferenceActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate so that onStart finds it set.
        helper = AppBakeItHelper.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        helper.attachActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        helper.detachActivity(this);
    }

}
