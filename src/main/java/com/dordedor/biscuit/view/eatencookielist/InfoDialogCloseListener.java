/*
 * Dismisses the dialog it was built with, whichever view was clicked.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.View;

class InfoDialogCloseListener implements View.OnClickListener {

    final EatenCookieInfoDialog owner;

    InfoDialogCloseListener(EatenCookieInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
