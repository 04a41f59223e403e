/*
 * Detail button handler: marks the announcement as checked, then emits null on the dialog subject
 * for subscribers. Unlike close, it leaves the dialog open.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.view.View;

class AnnouncementDetailListener implements android.view.View.OnClickListener {
    final AnnouncementDialogFragment outer;

    AnnouncementDetailListener(AnnouncementDialogFragment dialogFragment) {
        super();
        outer = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        outer.settings.getCheckedChromeAnnouncement().put(true);
        outer.dialog.onNext(null);
    }
}
