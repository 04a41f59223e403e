/*
 * A BoxItemView subclass that inflates the cookie_box_item layout into itself and finds the name
 * and count views through the AndroidAnnotations view-change notifier. The constructor registers
 * this view with its own notifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to fill countText and nameText. create runs onFinishInflate
 * right after construction, so the returned row is ready for setData.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.content.Context;
import android.widget.TextView;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedBoxItemView extends BoxItemView implements OnViewChangedListener
{
    private boolean injected = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public InflatedBoxItemView(Context context) {
        super(context);
        injectDependencies();
    }

    public static BoxItemView create(Context context) {
        InflatedBoxItemView iv = new InflatedBoxItemView(context);
        iv.onFinishInflate();
        return iv;
    }

    private void injectDependencies() {
        // The global notifier is swapped in only while registering, so this listener lands in this
        // view's own notifier and the previous notifier is put back.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.countText = (TextView)hasViews.findViewById(R.id.wordCount);
        this.nameText = (TextView)hasViews.findViewById(R.id.boxName);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflate if onFinishInflate runs again.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.cookie_box_item, this);
            // The layout is inflated first so that wordCount and boxName exist when onViewChanged looks
            // them up.
            // View.findViewById is final and generic, so the row lends it as HasViews instead of
            // implementing it.
            this.injector.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }
}
