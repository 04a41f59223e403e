/*
 * Close button handler: writes true to the checked-announcement preference, then dismisses the
 * dialog.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.view.View;

class AnnouncementCloseListener implements android.view.View.OnClickListener {
    final AnnouncementDialogFragment outer;

    AnnouncementCloseListener(AnnouncementDialogFragment dialogFragment) {
        super();
        outer = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        outer.settings.getCheckedChromeAnnouncement().put(true);
        outer.dismiss();
    }
}
