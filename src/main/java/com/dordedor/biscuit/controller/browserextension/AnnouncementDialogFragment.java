/*
 * Builds the announcement dialog from the announcement_dialog layout and wires its close and
 * detail buttons. Both listeners write to settings, which BrowserExtensionFragment fills in
 * onCreate; detail clicks also surface through the public dialog subject.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;
import android.view.View;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.BiscuitPreferences;

public class AnnouncementDialogFragment extends android.support.v4.app.DialogFragment {
    BiscuitPreferences settings;
    /**
     * Emits null on each detail click; it is created in the constructor so callers can subscribe
     * before the dialog is shown.
     */
    public rx.subjects.PublishSubject dialog;

    public AnnouncementDialogFragment() { dialog = rx.subjects.PublishSubject.create(); }

    @Override
    public android.app.Dialog onCreateDialog(Bundle bundle) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog hosts the view through setView.
        View view = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.announcement_dialog, null);
        view.findViewById(R.id.close)
                .setOnClickListener(new AnnouncementCloseListener(this));
        view.findViewById(R.id.detail)
                .setOnClickListener(new AnnouncementDetailListener(this));
        builder.setView(view);
        return builder.create();
    }
}
