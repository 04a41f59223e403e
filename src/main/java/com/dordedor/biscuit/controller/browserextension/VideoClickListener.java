/*
 * Video view handler: each click calls loadVideo on the browser video fragment, whose videoLoader
 * is created in onCreate.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.view.View;

class VideoClickListener implements android.view.View.OnClickListener {
    final BrowserVideoFragment outer;

    VideoClickListener(BrowserVideoFragment browservideofragment) {
        super();
        outer = browservideofragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadVideo();
    }
}
