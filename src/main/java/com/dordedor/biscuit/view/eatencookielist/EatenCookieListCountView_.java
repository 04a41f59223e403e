/*
 * Subclass of EatenCookieCounterView that inflates its own layout on the first onFinishInflate,
 * fills the inherited TextView fields and wires the three column buttons to the select methods.
 * Each constructor registers this view with a private OnViewChangedNotifier: it makes that
 * notifier the current static one, registers, and then swaps the previous one back.
 * onFinishInflate later has that notifier call onViewChanged with a finder over this view's
 * children.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EatenCookieListCountView_ extends EatenCookieCounterView
        implements OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from adding the layout's children again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public EatenCookieListCountView_(Context context) {
        super(context);

        // This private method only registers with the notifier. It is not the parent's
        // disposeBindings, which is private too, so the parent's subscriptions are not touched
        // here.
        disposeBindings();
    }

    public EatenCookieListCountView_(Context context, AttributeSet attrs) {
        super(context, attrs);

        disposeBindings();
    }

    private void disposeBindings() {
        // The earlier notifier is put back so that registrations made elsewhere after this
        // constructor go to whichever notifier was current before.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleThisMonth = (android.widget.TextView) finder.findViewById(R.id.title_this_month);
        this.wordsTotal = (android.widget.TextView) finder.findViewById(R.id.words_total);
        this.titleLastWeek = (android.widget.TextView) finder.findViewById(R.id.title_last_week);
        this.countLastWeek = (android.widget.TextView) finder.findViewById(R.id.count_last_week);
        this.wordsThisMonth = (android.widget.TextView) finder.findViewById(R.id.words_this_month);
        this.titleTotal = (android.widget.TextView) finder.findViewById(R.id.title_total);
        this.wordsLastWeek = (android.widget.TextView) finder.findViewById(R.id.words_last_week);
        this.countTotal = (android.widget.TextView) finder.findViewById(R.id.count_total);
        this.countThisMonth = (android.widget.TextView) finder.findViewById(R.id.count_this_month);
        // Each button lookup is null-checked, so a missing id only leaves that column without a
        // click listener. The TextView lookups above are cast as they are and stay null if the id
        // is absent.
        View view_total = finder.findViewById(R.id.button_total);
        if (view_total != null) {
            view_total.setOnClickListener(new TotalButtonClickListener(this));
        }
        View view_last_week = finder.findViewById(R.id.button_last_week);
        if (view_last_week != null) {
            view_last_week.setOnClickListener(new LastWeekButtonClickListener(this));
        }
        View view_this_month = finder.findViewById(R.id.button_this_month);
        if (view_this_month != null) {
            view_this_month.setOnClickListener(new ThisMonthButtonClickListener(this));
        }
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.eaten_cookie_list_count, this);
            // Child lookup runs only after inflation, when the ids can be found.
            // View.findViewById is final and generic, so the view lends it as HasViews instead of
            // implementing it.
            viewNotifier.notifyViewChanged(this::findViewById);
        }
        // Runs on every call, including repeated ones that skip the inflation.
        super.onFinishInflate();
    }

}
