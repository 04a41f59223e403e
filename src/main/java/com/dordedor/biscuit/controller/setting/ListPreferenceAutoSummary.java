/*
 * Uses the label of the currently selected entry as the list preference's summary, refreshing it
 * when the row binds and when the dialog closes.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

public class ListPreferenceAutoSummary extends ListPreference {

    public ListPreferenceAutoSummary(Context context) {
        this(context, null);
    }

    public ListPreferenceAutoSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        setSummary(getEntry());
        super.onBindView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Runs after super, which stores a positive choice, so getEntry returns the new label; on
        // cancel the old label is kept.
        setSummary(getEntry());
    }
}
