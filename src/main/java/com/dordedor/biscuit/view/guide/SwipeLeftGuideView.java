package com.dordedor.biscuit.view.guide;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.b.a.u;
import com.dordedor.biscuit.R;

/**
 * Overlay that fades an arrow in and out over and over, placed two list rows below the top.
 */
public class SwipeLeftGuideView extends OverlayView {
    private final ImageView arrow;
    final com.b.a.d animator;

    public SwipeLeftGuideView(Context context) {
        this(context, null);
    }

    public SwipeLeftGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_swipe_left, this);
        setOrientation(VERTICAL);
        arrow = (ImageView) findViewById(R.id.arrow);

        animator = new com.b.a.d();
        // A separate one-value alpha target of 0, run here in the constructor and not part of the
        // sequence built below.
        u.a(arrow, "alpha", new float[]{0f}).a(0L).a();
        // The sequence goes alpha 0→1, holds at 1, then goes 1→0, with values 500, 1000 and 500.
        u first = u.a(arrow, "alpha", new float[]{0f, 1f}).a(500L);
        u second = u.a(arrow, "alpha", new float[]{1f}).a(1000L);
        u third = u.a(arrow, "alpha", new float[]{1f, 0f}).a(500L);
        animator.b(first, second, third);

        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.listItemHeight);
        // For example, a 96 px row height gives a y offset of 192.
        setOffset(0, 2 * itemHeight);
    }

    @Override
    public void start() {
        // The listener posts animator.a() again, so start() sets up a repeating run.
        animator.a(new SwipeLeftAnimationListener(this));
        animator.a();
    }

    @Override
    public void stop() {
        animator.f();
        animator.b();
    }
}
