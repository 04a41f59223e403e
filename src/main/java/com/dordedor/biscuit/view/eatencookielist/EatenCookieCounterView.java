package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordedor.biscuit.account.CookieCounts;
import com.dordedor.binding.ViewBindings;

/**
 * Header showing last-week, this-month and total counts; the selected mode is drawn in white.
 */
public class EatenCookieCounterView extends LinearLayout {

    public EatenCookieCounterView(Context context) {
        this(context, null);
    }

    public EatenCookieCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void bindModel(CookieCounts model) {
        // Text views must already be assigned, or the bindings get null targets.
        lastWeekBinding = ViewBindings.bindText(model.lastWeekCount, countLastWeek);
        thisMonthBinding = ViewBindings.bindText(model.thisMonthCount, countThisMonth);
        totalBinding = ViewBindings.bindText(model.totalCount, countTotal);
    }

    /**
     * Each binding may still be null before the first setModel, so each is checked.
     */
    private void disposeBindings() {
        if (lastWeekBinding != null) {
            lastWeekBinding.b();
        }
        if (thisMonthBinding != null) {
            thisMonthBinding.b();
        }
        if (totalBinding != null) {
            totalBinding.b();
        }
    }

    public void clearBindings() {
        disposeBindings();
    }

    /**
     * Mode values: 0 last week, 1 this month, 2 total; setMode uses the same numbers.
     */
    void selectLastWeek() {
        modeRelay.a_(0);
    }

    void selectThisMonth() {
        modeRelay.a_(1);
    }

    void selectTotal() {
        modeRelay.a_(2);
    }

    public void setMode(int mode) {
        // Unselected groups use white at about 30% alpha; a mode outside 0 to 2 dims all three.
        titleLastWeek.setTextColor(mode == 0 ? Color.WHITE : 0x4CFFFFFF);
        countLastWeek.setTextColor(mode == 0 ? Color.WHITE : 0x4CFFFFFF);
        wordsLastWeek.setTextColor(mode == 0 ? Color.WHITE : 0x4CFFFFFF);

        titleThisMonth.setTextColor(mode == 1 ? Color.WHITE : 0x4CFFFFFF);
        countThisMonth.setTextColor(mode == 1 ? Color.WHITE : 0x4CFFFFFF);
        wordsThisMonth.setTextColor(mode == 1 ? Color.WHITE : 0x4CFFFFFF);

        titleTotal.setTextColor(mode == 2 ? Color.WHITE : 0x4CFFFFFF);
        countTotal.setTextColor(mode == 2 ? Color.WHITE : 0x4CFFFFFF);
        wordsTotal.setTextColor(mode == 2 ? Color.WHITE : 0x4CFFFFFF);
    }

    public void setModel(CookieCounts model) {
        // Old bindings are disposed first so a previous model no longer writes to these views.
        disposeBindings();
        bindModel(model);
    }

    TextView titleLastWeek;
    TextView titleThisMonth;
    TextView titleTotal;
    TextView countLastWeek;
    TextView countThisMonth;
    TextView countTotal;
    TextView wordsLastWeek;
    TextView wordsThisMonth;
    TextView wordsTotal;
    private c.q lastWeekBinding;
    private c.q thisMonthBinding;
    private c.q totalBinding;

    /**
     * Emits the mode chosen by a header button.
     */
    public c.g.f modeRelay = c.g.f.c();
}
