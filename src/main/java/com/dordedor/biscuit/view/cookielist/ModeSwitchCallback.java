/*
 * Reacts to a detected shake by reordering or restoring the current box according to the shake
 * mode stored in preferences, then plays the shake sound and refreshes the list. Shakes are
 * ignored while editing or while a previous shake is still being handled.
 */
package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.account.UndoEntry;
import com.squareup.seismic.ShakeDetector;

class ModeSwitchCallback implements ShakeDetector.Listener {
    final CookieListView owner;

    ModeSwitchCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void hearShake() {
        // modeSwitching stays set for the whole handler and is cleared at its end, guarding
        // against re-entry.
        if (!this.owner.modeSwitching && !this.owner.editing) {
            this.owner.modeSwitching = true;
            final UndoEntry entry;
            // The stored mode is parsed as an integer. Values other than 1 to 4 change nothing,
            // but the sound still plays and the list still refreshes.
            switch (Integer.valueOf(this.owner.modeSource.getOtherShake().get())) {
                case 1:
                    this.owner.boxManager.getCurrentBox().sortAscending();
                    this.owner.listTracker.countCardSwipePrev();
                    break;
                case 2:
                    this.owner.boxManager.getCurrentBox().sortByName();
                    this.owner.listTracker.countCardSwipeAgain();
                    break;
                case 3:
                    this.owner.boxManager.getCurrentBox().shuffle();
                    this.owner.listTracker.countCardSwipeRight();
                    break;
                case 4:
                    this.owner.listTracker.countCardSwipeUp();
                    // Mode 4 restores the last removed cookie, if the box has one to undo.
                    entry = this.owner.boxManager.getCurrentBox().popUndo();
                    if (entry != null) {
                        this.owner.listTracker.countCardUp();
                        this.owner.boxState.onUndo();
                        // entry.position is a box index, and adding the header count gives the
                        // list position. For example, index 2 with one header is row 3, which
                        // animates only if row 3 is on screen.
                        entry.item.setAnimated(this.owner.isVisibleRow(entry.position + this.owner.listView.getHeaderViewsCount()));
                        this.owner.boxManager.getCurrentBox().insertItem(entry.position, entry.item);
                    }
                    break;
            }
            this.owner.voicePlayer.play(com.dordedor.biscuit.util.VoicePlayer.SOUND_SHAKE);
            this.owner.refreshState();
            this.owner.modeSwitching = false;
        }
    }
}
