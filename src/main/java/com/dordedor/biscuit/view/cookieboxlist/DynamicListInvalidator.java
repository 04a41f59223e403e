package com.dordedor.biscuit.view.cookieboxlist;

import com.b.a.ao;
import com.b.a.av;

/**
 * Invalidates the whole list on each animation update, so the hover cell is drawn again.
 */
class DynamicListInvalidator implements av {
    final DynamicListView listView;

    DynamicListInvalidator(DynamicListView lv) {
        this.listView = lv;
    }

    @Override
    public void a(ao animation) {
        listView.invalidate();
    }
}
