package com.dordedor.biscuit.view.cookieboxlist;

import android.view.View;

/**
 * Drives the drop animation of a dragged row.
 */
class ReorderAnimatorListener extends com.b.a.c_2 {
    final DynamicListView listView;
    final View itemView;

    ReorderAnimatorListener(DynamicListView lv, View item) {
        this.listView = lv;
        this.itemView = item;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // Turns off touch input while the drop animation runs.
        listView.setEnabled(false);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        // A move is reported only when the position really changed.
        if (listView.moveListener != null && listView.fromPosition != listView.toPosition)
            listView.moveListener.onItemMoved(listView.fromPosition, listView.toPosition);
        // Clears all drag state, so the next drag starts from -1 ids and positions.
        listView.fromPosition = -1;
        listView.toPosition = -1;
        listView.aboveItemId = -1;
        listView.mobileItemId = -1;
        listView.belowItemId = -1;
        // Shows the real row again and removes the hover cell that stood in for it.
        this.itemView.setVisibility(View.VISIBLE);
        listView.hoverCell = null;
        listView.setEnabled(true);
        listView.invalidate();
        if (listView.moveListener != null)
            listView.moveListener.onItemDropped(listView.fromPosition);
    }
}
