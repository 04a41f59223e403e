package com.dordedor.binding;

import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Binds observable values to views.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Shows every value the observable emits as the view's text, until the returned subscription is
     * unsubscribed.
     */
    public static Subscription bindText(Observable<?> values, final TextView view) {
        // The view is set on whatever thread the observable emits on, so values must arrive on the
        // main thread.
        return values.subscribe(new Action1<Object>() {
            @Override
            public void call(Object value) {
                // String.valueOf turns a null value into the text "null" instead of throwing.
                view.setText(String.valueOf(value));
            }
        });
    }
}
