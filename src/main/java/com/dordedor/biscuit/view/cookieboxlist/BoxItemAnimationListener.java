package com.dordedor.biscuit.view.cookieboxlist;

class BoxItemAnimationListener implements com.b.a.b_2 {
    final BoxItemView item;

    BoxItemAnimationListener(BoxItemView item) {
        this.item = item;
    }

    @Override
    public void a(com.b.a.a_2 animation) {

    }

    @Override
    public void b(com.b.a.a_2 animation) {

    }

    @Override
    public void c(com.b.a.a_2 animation) {
        // The height goes back to itemHeight before the position is reported, so the view is not
        // left collapsed when it is bound again.
        item.resetHeight();
        item.collapseListener.a_(((BoxItemView) this.item).position);
    }

    @Override
    public void d(com.b.a.a_2 animation) {

    }
}
