package com.dordedor.biscuit.view.cookieboxlist;

import android.view.ViewGroup;

import com.b.a.ao;
import com.b.a.av;

class BoxItemHeightListener implements av {
    final BoxItemView item;

    BoxItemHeightListener(BoxItemView item) {
        this.item = item;
    }

    @Override
    public void a(ao animation) {
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        // For example, itemHeight 120 and a value of 0.25 from animation.l() give 120 - 30 = 90. A
        // value of 1 gives 0.
        layoutParams.height = item.itemHeight - (int) (animation.l() * item.itemHeight);
        item.setLayoutParams(layoutParams);
    }
}
