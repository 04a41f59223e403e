/*
 * Makes a VimeoConfigLoader that holds a context. Unlike the helper and logger singletons, create
 * returns a fresh instance on every call.
 */
package com.dordedor.biscuit.util;

import android.content.Context;

public final class AppVimeoLoader extends VimeoConfigLoader {

    private Context context;

    private AppVimeoLoader(Context context) {
        super();

        this.context = context;
        setup();
    }

    public static AppVimeoLoader create(Context context) {
        return new AppVimeoLoader(context);
    }

    private void setup() {
    }
}
