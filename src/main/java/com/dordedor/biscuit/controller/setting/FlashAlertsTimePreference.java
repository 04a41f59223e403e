/*
 * Lists the 24 hours of the day as choices, with 12-hour labels and stored values "0" to "23", and
 * summarises the current choice through ListPreferenceAutoSummary.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.dordedor.biscuit.R;

public class FlashAlertsTimePreference extends ListPreferenceAutoSummary {

    public FlashAlertsTimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Entries and values share indexes, so the label at position i maps to the stored value
        // String.valueOf(i).
        String[] entries = new String[24];
        for (int i = 0; i < 24; i++) {
            entries[i] = formatHourLabel(i);
        }
        setEntries(entries);

        String[] entryValues = new String[24];
        for (int i = 0; i < 24; i++) {
            entryValues[i] = String.valueOf(i);
        }
        setEntryValues(entryValues);
    }

    /**
     * Maps a 24-hour value to a 12-hour label using the AM or PM format string with minutes 0: 0
     * becomes AM with 12, 9 becomes AM with 9, 12 becomes PM with 12, and 13 becomes PM with 1.
     */
    private String formatHourLabel(int hour) {
        Resources resources = getContext().getResources();
        if (hour == 0) {
            return String.format(resources.getString(R.string.setting_flash_alerts_am), 12, 0);
        } else if (hour < 12) {
            return String.format(resources.getString(R.string.setting_flash_alerts_am), hour, 0);
        } else if (hour == 12) {
            return String.format(resources.getString(R.string.setting_flash_alerts_pm), 12, 0);
        } else {
            return String.format(resources.getString(R.string.setting_flash_alerts_pm), hour - 12, 0);
        }
    }
}
