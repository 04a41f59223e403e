package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.util.AppUsageLogger;

/**
 * Panel that loads its model in the constructor and binds its list and header after inflating its
 * layout.
 */
public final class EatenCookieListPanel extends EatenCookieListLayout
        implements b.a.a.b.a_2, b.a.a.b.b_2 {

    private boolean inflated = false;

    private final b.a.a.b.c_2 viewNotifier = new b.a.a.b.c_2();

    public EatenCookieListPanel(Context context) {
        super(context);

        initBindings();
    }

    /**
     * Built in code, so onFinishInflate is called by hand to inflate and wire children.
     */
    public static EatenCookieListLayout create(Context context) {
        EatenCookieListPanel panel = new EatenCookieListPanel(context);
        panel.onFinishInflate();
        return panel;
    }

    private void initBindings() {
        // The logger, manager and model are set while this view's notifier is current, and the
        // previous notifier is restored afterwards.
        final b.a.a.b.c_2 previousNotifier = b.a.a.b.c_2.a(viewNotifier);
        b.a.a.b.c_2.a((b.a.a.b.b_2) this);
        eventCallback = AppUsageLogger.getInstance(getContext());
        eatenCookieManager = BoxManagerInstance.getInstance(getContext());
        loadModel();
        b.a.a.b.c_2.a(previousNotifier);
    }

    @Override
    public void a(b.a.a.b.a_2 finder) {
        listView = (EatenCookieListView) finder.findViewById(R.id.list_eaten_list_view);
        header = (EatenCookieCounterView) finder.findViewById(R.id.list_eaten_counter_view);
        // Runs only after both children have been found.
        setupViews();
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second call from inflating twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.eaten_cookie_list, this);
            viewNotifier.a((b.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }
}
