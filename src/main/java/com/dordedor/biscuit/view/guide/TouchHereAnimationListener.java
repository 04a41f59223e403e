package com.dordedor.biscuit.view.guide;

/**
 * Posts a restart so the text keeps fading in and out after start().
 */
class TouchHereAnimationListener extends com.b.a.c_2 {
    final TouchHereGuideView view;

    TouchHereAnimationListener(TouchHereGuideView view) {
        this.view = view;
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        super.c(animator);
        view.post(new TouchHereStartRunnable(this));
    }
}
