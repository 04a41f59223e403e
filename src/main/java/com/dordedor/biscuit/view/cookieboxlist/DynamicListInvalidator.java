/*
 * Animator update listener that invalidates the given DynamicListView on every animation frame, so
 * the list redraws whatever the running animation has changed.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class DynamicListInvalidator implements AnimatorUpdateListener {
    final DynamicListView listView;

    DynamicListInvalidator(DynamicListView lv) {
        this.listView = lv;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listView.invalidate();
    }
}
