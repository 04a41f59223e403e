package com.dordedor.biscuit.util;

import android.os.Bundle;

/**
 * ActionBarActivity base that reports onStart and onStop to the shared helper, so switching
 * between such activities leaves the background service and usage session as they are.
 */
public class BakeItAppCompatActivity extends android.support.v7.app.ActionBarActivity {
    private BakeItActivityHelper helper;

    public BakeItAppCompatActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that onStart can use it.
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
