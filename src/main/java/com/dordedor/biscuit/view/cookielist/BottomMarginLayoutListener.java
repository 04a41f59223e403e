/*
 * A one-shot layout listener, added by CookieListView.addLayoutListener. It lifts the
 * part-of-speech bar by the offset that AppUtils.getBottomOffset reports for the hosting Activity.
 */
package com.dordedor.biscuit.view.cookielist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dordedor.login.AppUtils;

class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CookieListView owner;

    BottomMarginLayoutListener(final CookieListView owner) {
        this.owner = owner;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps this a one-shot. API 16 renamed the removal method, and the
        // older name is used below that level.
        if (Build.VERSION.SDK_INT >= 16) {
            this.owner.partsGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.owner.partsGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.owner.partsGroup.getLayoutParams();
        // The context must be an Activity, or this cast throws.
        params.bottomMargin = AppUtils.getBottomOffset((Activity) this.owner.getContext());
        this.owner.partsGroup.setLayoutParams(params);
    }
}
