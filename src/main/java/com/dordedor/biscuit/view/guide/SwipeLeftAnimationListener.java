package com.dordedor.biscuit.view.guide;

class SwipeLeftAnimationListener extends com.b.a.c_2 {
    final SwipeLeftGuideView view;

    SwipeLeftAnimationListener(SwipeLeftGuideView view) {
        this.view = view;
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        super.c(animator);
        // post() queues the restart on the view's UI thread, so animator.a() runs after this
        // callback returns rather than inside it.
        view.post(new SwipeLeftStartRunnable(this));
    }
}
