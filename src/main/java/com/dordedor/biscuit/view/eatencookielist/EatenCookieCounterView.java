/*
 * A horizontal strip of three columns (last week, this month, total), each with a title, a count
 * and a words label. setModel drops the previous bindings and then binds the three counts of a
 * CookieCounts to the count labels through ViewBindings. The select methods emit a mode of 0, 1 or
 * 2 on modeRelay, and setMode highlights the column for that mode. The TextView fields are
 * assigned by the EatenCookieListCountView_ subclass after inflation, so setMode and setModel need
 * that to have happened first.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordedor.biscuit.account.CookieCounts;
import com.dordedor.binding.ViewBindings;

public class EatenCookieCounterView extends LinearLayout {

    public EatenCookieCounterView(Context context) {
        this(context, null);
    }

    public EatenCookieCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void bindModel(CookieCounts model) {
        lastWeekBinding = ViewBindings.bindText(model.lastWeekCount, countLastWeek);
        thisMonthBinding = ViewBindings.bindText(model.thisMonthCount, countThisMonth);
        totalBinding = ViewBindings.bindText(model.totalCount, countTotal);
    }

    /**
     * The null checks cover the first setModel call, when no binding exists yet. After
     * unsubscribing, the fields keep the old subscriptions until bindModel replaces them.
     */
    private void disposeBindings() {
        if (lastWeekBinding != null) {
            lastWeekBinding.unsubscribe();
        }
        if (thisMonthBinding != null) {
            thisMonthBinding.unsubscribe();
        }
        if (totalBinding != null) {
            totalBinding.unsubscribe();
        }
    }

    public void clearBindings() {
        disposeBindings();
    }

    void selectLastWeek() {
        modeRelay.onNext(0);
    }

    void selectThisMonth() {
        modeRelay.onNext(1);
    }

    void selectTotal() {
        modeRelay.onNext(2);
    }

    /**
     * Modes 0, 1 and 2 stand for last week, this month and total. The chosen column's labels turn
     * white and the others 0x4CFFFFFF, which is white at alpha 76 of 255, about 30%. A value
     * outside 0–2 dims all three columns.
     */
    public void setMode(int mode) {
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

    /**
     * Disposing first stops counts from an earlier model from writing into the labels once the new
     * model is bound.
     */
    public void setModel(CookieCounts model) {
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
    private rx.Subscription lastWeekBinding;
    private rx.Subscription thisMonthBinding;
    private rx.Subscription totalBinding;

    /**
     * Carries the requested mode. This class never subscribes to it, so whatever subscribes
     * decides whether setMode is called.
     */
    public rx.subjects.PublishSubject<Integer> modeRelay = rx.subjects.PublishSubject.create();
}
