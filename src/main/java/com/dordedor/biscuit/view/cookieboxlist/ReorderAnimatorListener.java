/*
 * Listener for the drop animation of a dragged item. It disables the list while the animation
 * runs. When the animation ends, it reports the result to the list's listener and resets all drag
 * state to -1.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.view.View;

class ReorderAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final DynamicListView listView;
    final View itemView;

    ReorderAnimatorListener(DynamicListView lv, View item) {
        this.listView = lv;
        this.itemView = item;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        listView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The callbacks run before the reset below because they read the positions; a move is
        // reported only when the drop position differs from the pick position.
        if (listView.listener != null && listView.draggedPosition != listView.lastDropPosition)
            listView.listener.onItemMoved(listView.draggedPosition, listView.lastDropPosition);
        if (listView.listener != null)
            listView.listener.onItemDropped(listView.draggedPosition);
        listView.draggedPosition = -1;
        listView.lastDropPosition = -1;
        listView.aboveItemId = -1;
        listView.draggedItemId = -1;
        listView.belowItemId = -1;
        // The item view is shown again and the hover image is dropped, and the invalidate call
        // then redraws the list without it.
        this.itemView.setVisibility(View.VISIBLE);
        listView.hoverDrawable = null;
        listView.setEnabled(true);
        listView.invalidate();
    }
}
