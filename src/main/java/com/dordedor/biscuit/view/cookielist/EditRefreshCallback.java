/*
 * Handles a row's action tap. It logs the tap and, while guide step two's condition holds for the
 * current box, emits step three, whose subscriber completes and clears the touch-here guide.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

class EditRefreshCallback implements Action1<Integer> {
    final CookieListAdapter adapter;

    EditRefreshCallback(final CookieListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Integer ignored) {
        if (this.adapter.owner.guideState.shouldShowStepTwo(this.adapter.owner.currentBox)) {
            this.adapter.owner.guideState.stepThreeShown.onNext(null);
        }
        this.adapter.owner.listTracker.countCardMore();
    }
}
