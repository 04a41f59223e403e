package com.dordedor.biscuit.view.cookieboxlist;

import android.content.Context;
import android.widget.TextView;

import com.dordedor.biscuit.R;

public final class BoxViewFactory extends BoxItemView implements b.a.a.b.a_2, b.a.a.b.b_2
{
    private boolean injected = false;
    private final b.a.a.b.c_2 injector = new b.a.a.b.c_2();

    public BoxViewFactory(Context context) {
        super(context);
        injectDependencies();
    }

    /**
     * Built in code rather than from XML, so onFinishInflate is called by hand to inflate the
     * layout and bind the views.
     */
    public static BoxItemView create(Context context) {
        BoxViewFactory iv = new BoxViewFactory(context);
        iv.onFinishInflate();
        return iv;
    }

    private void injectDependencies() {
        b.a.a.b.c_2 previousInjector = b.a.a.b.c_2.a(this.injector);
        b.a.a.b.c_2.a((b.a.a.b.b_2) this);
        b.a.a.b.c_2.a(previousInjector);
    }

    @Override
    public void a(b.a.a.b.a_2 hasViews) {
        this.countText = (TextView)hasViews.findViewById(R.id.wordCount);
        this.nameText = (TextView)hasViews.findViewById(R.id.boxName);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.cookie_box_item, this);
            // The layout is inflated first so that wordCount and boxName exist when a(...) looks
            // them up.
            this.injector.a((b.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }
}
