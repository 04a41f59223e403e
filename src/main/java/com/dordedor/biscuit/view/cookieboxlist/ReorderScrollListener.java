/*
 * Scroll listener that keeps a drag reorder in step with list scrolling. onScroll compares the
 * first visible index, and the end of the visible range, with their values from the previous call.
 * If either changed while an item is being dragged, it recomputes the item's neighbors and swaps
 * if needed. onScrollStateChanged copies the state into the list; once scrolling is idle, it
 * either continues auto-scroll or finishes a pending drop.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.widget.AbsListView;

class ReorderScrollListener implements AbsListView.OnScrollListener {

    final DynamicListView listView;
    private int firstVisible;
    private int visibleCount;
    private int scrollState;
    private int lastFirstVisible;
    private int lastVisibleCount;

    ReorderScrollListener(DynamicListView dynamicListView) {
        listView = dynamicListView;
        // A value of -1 means there has been no scroll yet; the first onScroll copies in the
        // current values, so nothing counts as changed on that call.
        lastFirstVisible = -1;
        lastVisibleCount = -1;
    }

    private void checkEdgeScroll() {
        // Nothing happens while the list is scrolling or when no item is visible.
        if (visibleCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (listView.dragging && listView.autoScrolling) {
                listView.updateAutoScroll();
            } else if (listView.dropPending) {
                listView.stopDrag();
            }
        }
    }

    public void checkTopChange() {
        if (firstVisible != lastFirstVisible && listView.dragging && listView.draggedItemId != -1) {
            listView.updateNeighbors(listView.draggedItemId);
            listView.swapIfNeeded();
        }
    }

    public void checkBottomChange() {
        // Example: first 3 with count 5 ends at 8; a scroll to first 4 with count 5 ends at 9, so
        // this check fires.
        if (firstVisible + visibleCount != lastFirstVisible + lastVisibleCount && listView.dragging
                && listView.draggedItemId != -1) {
            listView.updateNeighbors(listView.draggedItemId);
            listView.swapIfNeeded();
        }
    }

    @Override
    public void onScroll(AbsListView view, int _firstVisibleItem, int _visibleItemCount, int totalItemCount) {
        firstVisible = _firstVisibleItem;
        visibleCount = _visibleItemCount;
        lastFirstVisible = (lastFirstVisible == -1) ? firstVisible : lastFirstVisible;
        lastVisibleCount = (lastVisibleCount == -1) ? visibleCount : lastVisibleCount;

        checkTopChange();
        checkBottomChange();

        lastFirstVisible = firstVisible;
        lastVisibleCount = visibleCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int _scrollState) {
        scrollState = _scrollState;
        listView.pendingAnimations = _scrollState;
        checkEdgeScroll();
    }

}
