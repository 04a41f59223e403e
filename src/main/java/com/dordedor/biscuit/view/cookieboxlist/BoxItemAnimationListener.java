/*
 * Finishes a row's collapse. When the height animation ends, the row gets its full height back and
 * its position is sent on the row's collapse subject, so a subscriber learns which row went.
 */
package com.dordedor.biscuit.view.cookieboxlist;

class BoxItemAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final BoxItemView item;

    BoxItemAnimationListener(BoxItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The height is restored before the position goes out, so the view does not stay at the
        // zero height the animation's last frame left it.
        item.resetHeight();
        item.collapseListener.onNext(((BoxItemView) this.item).position);
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
