/*
 * Click handler for the total button; makes the counter view emit mode 2 on its mode relay.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.View;

class TotalButtonClickListener implements View.OnClickListener {

    final EatenCookieListCountView_ owner;

    TotalButtonClickListener(EatenCookieListCountView_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectTotal();
    }
}
