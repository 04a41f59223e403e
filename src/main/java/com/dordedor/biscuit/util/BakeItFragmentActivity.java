package com.dordedor.biscuit.util;

import android.os.Bundle;

/**
 * FragmentActivity base that passes onStart and onStop to the shared helper, so moving between app
 * activities triggers no stop or restart.
 */
public class BakeItFragmentActivity extends android.support.v4.app.FragmentActivity {
    private BakeItActivityHelper helper;

    public BakeItFragmentActivity() {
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
