package com.dordedor.biscuit.view.guide;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.b.a.u;
import com.dordedor.biscuit.R;

/**
 * Overlay that fades a text view in and out, centred over the third list row.
 */
public class TouchHereGuideView extends OverlayView {
    private final View text;
    final com.b.a.d animator;

    public TouchHereGuideView(Context context) {
        this(context, null);
    }

    public TouchHereGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_touch_here, this);
        setOrientation(VERTICAL);
        text = findViewById(R.id.guide_touch_here_text);
        // Kept GONE until start(), so nothing shows before the guide begins.
        text.setVisibility(View.GONE);
        // Taken from the layout params, so this is the height declared in the layout, not a
        // measured one.
        int textHeight = text.getLayoutParams().height;

        animator = new com.b.a.d();
        u.a(text, "alpha", new float[]{0f}).a(0L).a();
        u first = u.a(text, "alpha", new float[]{0f, 1f}).a(500L);
        u second = u.a(text, "alpha", new float[]{1f}).a(1000L);
        u third = u.a(text, "alpha", new float[]{1f, 0f}).a(500L);
        animator.b(first, second, third);

        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.listItemHeight);
        // Centres the text on the row that starts at 2 * itemHeight. With itemHeight 100 and
        // textHeight 140 this gives 200 - 20 = 180, so the text spans 180–320 around the row's
        // centre at 250.
        int offset = 2 * itemHeight - (textHeight - itemHeight) / 2;
        setOffset(0, offset);
    }

    @Override
    public void start() {
        text.setVisibility(View.VISIBLE);
        animator.a(new TouchHereAnimationListener(this));
        animator.a();
    }

    @Override
    public void stop() {
        animator.f();
        animator.b();
        // Hidden after the animator calls, so the text stays GONE until the next start().
        text.setVisibility(View.GONE);
    }
}
