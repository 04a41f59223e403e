/*
 * An Action1 that CookieListView.initViews subscribes to WordEditView.meaningFocusChanges. Before
 * toggling the bar, it makes sure the bar's bottom margin gets applied.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows or hides the part-of-speech bar to follow the meaning field's focus.
 */
class BottomBarVisibilityCallback implements Action1<Boolean> {
    final CookieListView owner;

    BottomBarVisibilityCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Boolean showing) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.partsGroup.getLayoutParams();
        // A margin of 0 means the offset has not been applied yet, so a listener is queued to set
        // it at the next layout pass.
        if (layoutParams.bottomMargin == 0) {
            this.owner.addLayoutListener();
        }
        this.owner.partsGroup.setVisibility(showing.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
