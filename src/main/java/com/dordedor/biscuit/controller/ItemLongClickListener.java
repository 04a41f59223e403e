/*
 * Long-click listener for drawer items that does nothing and returns false, so the long click is
 * not consumed.
 */
package com.dordedor.biscuit.controller;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MainActivity owner;

    ItemLongClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return false;
    }
}
