/*
 * Click handler for the this-month button; makes the counter view emit mode 1 on its mode relay.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.View;

class ThisMonthButtonClickListener implements View.OnClickListener {

    final EatenCookieListCountView_ owner;

    ThisMonthButtonClickListener(EatenCookieListCountView_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectThisMonth();
    }
}
