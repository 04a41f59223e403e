/*
 * One-shot pre-draw listener that slides a list item from its old place to its new layout
 * position. It runs once after the layout has changed, shifts the list's hoverOffset by the scroll
 * delta, and animates the item into place.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.ObjectAnimator;

class ItemSlideOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    final DynamicListView listView;
    final ViewTreeObserver observer;
    final long itemId;
    final int scrollDelta;
    final int targetTop;

    ItemSlideOnPreDraw(DynamicListView lv, ViewTreeObserver o, long id, int scrollDelta, int targetTop) {
        this.listView = lv;
        this.observer = o;
        this.itemId = id;
        this.scrollDelta = scrollDelta;
        this.targetTop = targetTop;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first so the slide is set up only once, on the first draw after the layout
        // change.
        observer.removeOnPreDrawListener(this);
        View view = listView.getViewForId(this.itemId);
        listView.hoverOffset += this.scrollDelta;
        int top = view.getTop();
        // Start at the old position and animate back to the new layout position.
        com.nineoldandroids.view.ViewHelper.setTranslationY(view, this.targetTop - top);
        // Example: targetTop 200 and new top 260 give translationY -60, so the view is drawn where
        // it was and then slides 60 px down to 0 over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0f });
        animator.setDuration(150L);
        animator.start();
        // Returning true lets this frame go ahead and draw.
        return true;
    }
}
