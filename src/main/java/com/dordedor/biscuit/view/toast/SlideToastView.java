package com.dordedor.biscuit.view.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.u;
import com.dordedor.biscuit.R;

/**
 * Toast panel whose dialogLayout slides down from above the top edge and later fades out.
 */
public class SlideToastView extends LinearLayout {

    LinearLayout dialogLayout;
    TextView wordView;
    TextView meaningView;
    private u slideAnimator;

    public SlideToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Precondition: dialogLayout must already be bound; hide() depends on this having run.
     */
    void slideIn() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // UNSPECIFIED specs measure the natural size, so getMeasuredHeight() is valid before
        // layout.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);

        int marginTop = getResources().getDimensionPixelSize(R.dimen.biscuitToastMarginTop);
        u.a(dialogLayout, "y", new float[]{-getMeasuredHeight()}).a(0L).a();
        // Moves from minus the measured height to the top margin over 500 ms; a 120 px panel
        // starts at y = -120.
        slideAnimator = u.a(dialogLayout, "y", new float[]{-getMeasuredHeight(), marginTop}).a(500L);
        slideAnimator.a(new DecelerateInterpolator());

        showImmediately();
    }

    public void fadeOut() {
        // Fades over 300 ms; the listener then resets position and alpha for the next slide.
        u animator = u.a(dialogLayout, "alpha", 1f, 0f).a(300L);
        animator.a(new ToastAnimatorListener(this));
        animator.start();
    }

    public void showImmediately() {
        // Parks the panel one height above the top and restores full alpha.
        u.a(dialogLayout, "y", new float[]{-getMeasuredHeight()}).a(0L).a();
        u.a(dialogLayout, "alpha", 1f).a(0L).a();
    }

    /**
     * slideAnimator is set only in slideIn(), so calling this earlier fails.
     */
    public void hide() {
        slideAnimator.a();
    }

    public void setWord(String word){
        wordView.setText(word);
    }

    public void setMeaning(String meaning){
        meaningView.setText(meaning);
    }

}
