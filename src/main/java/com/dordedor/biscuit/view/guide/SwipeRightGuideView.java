/*
 * A looping arrow hint for the rightward swipe. Construction hides the arrow and chains a 0.5 s
 * fade-in, a 1 s hold and a 0.5 s fade-out into one set. start adds a listener that posts a fresh
 * start when the set ends, which repeats it. stop removes that listener first and then cancels, so
 * the cancel cannot post another restart.
 */
package com.dordedor.biscuit.view.guide;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dordedor.biscuit.R;

public class SwipeRightGuideView extends OverlayView {
    private final ImageView arrow;
    final AnimatorSet animator;

    public SwipeRightGuideView(Context context) {
        this(context, null);
    }

    public SwipeRightGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_swipe_right, this);
        setOrientation(VERTICAL);
        arrow = (ImageView) findViewById(R.id.arrow);

        animator = new AnimatorSet();
        // Runs with no duration only to set the arrow's alpha to 0 before the first cycle.
        ObjectAnimator.ofFloat(arrow, "alpha", new float[]{0f}).setDuration(0L).start();
        ObjectAnimator first = ObjectAnimator.ofFloat(arrow, "alpha", new float[]{0f, 1f}).setDuration(500L);
        ObjectAnimator second = ObjectAnimator.ofFloat(arrow, "alpha", new float[]{1f}).setDuration(1000L);
        ObjectAnimator third = ObjectAnimator.ofFloat(arrow, "alpha", new float[]{1f, 0f}).setDuration(500L);
        animator.playSequentially(first, second, third);

        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.listItemHeight);
        // Shifts the window down by twice the listItemHeight dimension. For example, a 60 px row
        // puts the arrow 120 px from the top.
        setOffset(0, 2 * itemHeight);
    }

    @Override
    public void start() {
        // The listener posts animator.start() again, so start() sets up a repeating run.
        animator.addListener(new SwipeRightAnimationListener(this));
        animator.start();
    }

    @Override
    public void stop() {
        animator.removeAllListeners();
        animator.cancel();
    }
}
