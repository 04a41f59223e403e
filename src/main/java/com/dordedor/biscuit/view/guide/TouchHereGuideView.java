/*
 * A guide overlay that loops a fade-in, hold and fade-out on a text view, and keeps the text GONE
 * whenever the loop is not running. start shows the text, attaches a restart listener and starts
 * the set. stop removes the listeners, cancels the set and hides the text again. The window offset
 * centres the text on a band one row tall that starts two rows down.
 */
package com.dordedor.biscuit.view.guide;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.dordedor.biscuit.R;

public class TouchHereGuideView extends OverlayView {
    private final View text;
    final AnimatorSet animator;

    public TouchHereGuideView(Context context) {
        this(context, null);
    }

    public TouchHereGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_touch_here, this);
        setOrientation(VERTICAL);
        text = findViewById(R.id.guide_touch_here_text);
        text.setVisibility(View.GONE);
        // Read from the layout params rather than measured, since the view has not been laid out
        // yet.
        int textHeight = text.getLayoutParams().height;

        animator = new AnimatorSet();
        // A zero-length animator sets alpha to 0 at once, so the first visible frame is the
        // fade-in.
        ObjectAnimator.ofFloat(text, "alpha", new float[]{0f}).setDuration(0L).start();
        ObjectAnimator first = ObjectAnimator.ofFloat(text, "alpha", new float[]{0f, 1f}).setDuration(500L);
        ObjectAnimator second = ObjectAnimator.ofFloat(text, "alpha", new float[]{1f}).setDuration(1000L);
        ObjectAnimator third = ObjectAnimator.ofFloat(text, "alpha", new float[]{1f, 0f}).setDuration(500L);
        animator.playSequentially(first, second, third);

        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.listItemHeight);
        // For example, itemHeight 72 and textHeight 120 give 144 - 24 = 120. The text then spans
        // 120 to 240, centred on the band from 144 to 216.
        int offset = 2 * itemHeight - (textHeight - itemHeight) / 2;
        setOffset(0, offset);
    }

    @Override
    public void start() {
        // Shown only here, so the text stays hidden until the hint runs.
        text.setVisibility(View.VISIBLE);
        animator.addListener(new TouchHereAnimationListener(this));
        animator.start();
    }

    @Override
    public void stop() {
        // The listeners go first, because cancel also fires the end callback, which would
        // otherwise post another start.
        animator.removeAllListeners();
        animator.cancel();
        text.setVisibility(View.GONE);
    }
}
