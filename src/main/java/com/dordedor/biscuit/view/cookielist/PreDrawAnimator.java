/*
 * A one-shot pre-draw hook, added by finishEditing after a new cookie is saved. It slides a bitmap
 * copy of a list row down by the row's own height over 300 ms while the real row stays hidden, and
 * AnimationEndListener undoes all of this.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.ObjectAnimator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {
    final CookieListView owner;

    PreDrawAnimator(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run on the next draw only.
        this.owner.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        // The list stays disabled and unclickable until AnimationEndListener re-enables it.
        this.owner.listView.setEnabled(false);
        this.owner.listView.setClickable(false);

        // Index 1 is the second laid-out child; index 0 is the header while the list is scrolled
        // to its top.
        View childView = this.owner.listView.getChildAt(1);
        Bitmap bitmap = Bitmap.createBitmap(childView.getWidth(), childView.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        childView.draw(canvas);
        childView.setVisibility(View.GONE);
        final ImageView animationView = new ImageView(this.owner.getContext());
        animationView.setImageBitmap(bitmap);
        // The copy moves from 0 to the row's height; a 120 px row travels from 0 to 120 px.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(animationView, "translationY", new float[] { 0.0f, childView.getHeight()}).setDuration(300L);
        animator.addListener(new AnimationEndListener(this, animationView, childView));
        this.owner.addView(animationView);
        animator.start();
        // Returning true lets the current frame draw.
        return true;
    }
}
