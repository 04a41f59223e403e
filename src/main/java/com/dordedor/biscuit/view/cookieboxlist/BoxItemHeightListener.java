/*
 * Shrinks a row on each frame of its collapse animation. The animated fraction scales the row's
 * full height down in a straight line from itemHeight to 0. The new height is applied through the
 * row's layout params.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class BoxItemHeightListener implements AnimatorUpdateListener {
    final BoxItemView item;

    BoxItemHeightListener(BoxItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        // For example, itemHeight 120 and a value of 0.25 from animation.getAnimatedFraction() give 120 - 30 = 90. A
        // value of 1 gives 0.
        layoutParams.height = item.itemHeight - (int) (animation.getAnimatedFraction() * item.itemHeight);
        // Setting the params back, rather than only changing the field, is what makes the view lay
        // out again at the new height.
        item.setLayoutParams(layoutParams);
    }
}
