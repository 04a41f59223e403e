/*
 * Receives drag-reorder events: an item picked, moved from one index to another, and dropped.
 */
package com.dordedor.biscuit.view.cookieboxlist;

public interface ListMoveCallback {
    void onItemPicked(int index);
    void onItemMoved(int srcIndex, int dstIndex);
    void onItemDropped(int index);
}
