/*
 * Finishes the slide-in started by PreDrawAnimator. When the animator ends, it may fire guide step
 * two, removes the bitmap copy, re-enables the list and shows the real row that was hidden during
 * the animation.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;

import android.view.View;
import android.widget.ImageView;

class AnimationEndListener extends AnimatorListenerAdapter {
    final PreDrawAnimator pre;
    final ImageView image;
    final View childView;

    AnimationEndListener(final PreDrawAnimator pre, final ImageView image, final View childView) {
        this.pre = pre;
        this.image = image;
        this.childView = childView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (this.pre.owner.guideState.shouldShowStepTwo(this.pre.owner.currentBox)) {
            this.pre.owner.guideState.stepTwoShown.onNext(null);
        }
        this.pre.owner.removeView(this.image);
        this.pre.owner.listView.setEnabled(true);
        this.pre.owner.listView.setClickable(true);
        // The real row comes back only after its copy is removed, so the two are not drawn at
        // once.
        this.childView.setVisibility(View.VISIBLE);
    }
}
