/*
 * Click handler for the last-week button; makes the counter view emit mode 0 on its mode relay.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.View;

class LastWeekButtonClickListener implements View.OnClickListener {

    final EatenCookieListCountView_ owner;

    LastWeekButtonClickListener(EatenCookieListCountView_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectLastWeek();
    }
}
