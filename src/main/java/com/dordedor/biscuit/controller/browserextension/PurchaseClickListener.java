/*
 * Purchase button handler: each click calls publishState on the browser video fragment.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.view.View;

class PurchaseClickListener implements android.view.View.OnClickListener {
    final BrowserVideoFragment outer;

    PurchaseClickListener(BrowserVideoFragment browservideofragment) {
        super();
        outer = browservideofragment;
    }

    @Override
    public void onClick(View view) {
        outer.publishState();
    }
}
