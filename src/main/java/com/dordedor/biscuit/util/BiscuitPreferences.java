package com.dordedor.biscuit.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Typed accessors over the default shared preferences. The key strings are the stored names;
 * renaming one drops any saved value.
 */
public final class BiscuitPreferences extends b.a.a.a.f {

    private Context context;

    public BiscuitPreferences(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
        this.context = context;
    }

    /* Boolean */
    public b.a.a.a.b_2 getSyncBiscuit() {
        // Each accessor returns a typed handle whose second argument is the value used when the
        // key is unset.
        return a("syncBiscuit", true);
    }
    /* Boolean */
    public b.a.a.a.b_2 getIsSkippedLogin() {
        return a("isSkippedLogin", false);
    }
    /*
         * Evernote User
         */
    /* String */
    public b.a.a.a.g getEvernoteUserName() {
        return a("evernoteUserName", "");
    }
    /*
         * Biscuit Usage Data
         */
    /* String */
    public b.a.a.a.g getAu() {
        // Holds the serialized session array written by UsageLogger; an empty string means no
        // saved sessions.
        return a("au", "");
    }
    /* Boolean */
    public b.a.a.a.b_2 getCheckedChromeAnnouncement() {
        return a("checkedChromeAnnouncement", false);
    }
    /* Long */
    public b.a.a.a.d getLastLoginShownDate() {
        // Epoch milliseconds; 0 means never shown.
        return a("lastLoginShownDate", 0L);
    }
    /* Boolean */
    public b.a.a.a.b_2 getCheckedInventory() {
        return a("checkedInventory", false);
    }
    /*
         * Consumable SKU Data
         */
    /* String */
    public b.a.a.a.g getConsumableSkuToken() {
        // Both consumable fields default to empty, meaning no pending purchase.
        return a("consumableSKUToken", "");
    }
    /* String */
    public b.a.a.a.g getConsumableSkuOrderId() {
        return a("consumableSKUOrderId", "");
    }
    /*
         * App User State
         */
    public b.a.a.a.b_2 getGuidePullDown() {
        return a("guidePullDown", false);
    }

    public b.a.a.a.b_2 getGuideTouchHere() {
        return a("guideTouchHere", false);
    }

    public b.a.a.a.b_2 getGuideSwipeRight() {
        return a("guideSwipeRight", false);
    }

    public b.a.a.a.b_2 getGuideSwipeLeft() {
        return a("guideSwipeLeft", false);
    }

    public b.a.a.a.b_2 getGuideBakeIt() {
        return a("guideBakeIt", false);
    }

    public b.a.a.a.b_2 getBvcConversionDone() {
        return a("bvcConversionDone", false);
    }

    public b.a.a.a.b_2 getCheckedChromeOut() {
        return a("checkedChromeOut", false);
    }

    public b.a.a.a.g getUserId() {
        return a("userId", "");
    }

    public b.a.a.a.g getLocalUserId() {
        return a("localUserId", "");
    }

    public b.a.a.a.b_2 getIsLoggedIn() {
        return a("isLoggedIn", false);
    }

    public b.a.a.a.c_2 getCurrentBoxId() {
        // -1 means no box has been selected.
        return a("currentBoxId", -1);
    }

    public b.a.a.a.g getDictionary() {
        // Stored as a string, as list preferences store their values.
        return a("dictionary", "0");
    }

    public b.a.a.a.g getOtherShake() {
        return a("otherShake", "0");
    }

    public b.a.a.a.b_2 getDictionarySelected() {
        return a("dictionarySelected", false);
    }
    /* Boolean */
    public b.a.a.a.b_2 getSoundEffect() {
        return a("soundEffect", true);
    }
    /* Boolean */
    public b.a.a.a.b_2 getVoiceData() {
        return a("voiceData", true);
    }
    /* Boolean */
    public b.a.a.a.b_2 getNotification() {
        return a("notification", true);
    }
    /* String */
    public b.a.a.a.g getNotificationStartHour() {
        // Hour values are kept as strings, matching list preferences: 14 to 22 by default.
        return a("notificationStartHour", "14");

    }
    /* String */
    public b.a.a.a.g getNotificationEndHour() {
        return a("notificationEndHour", "22");
    }
    /* String */
    public b.a.a.a.g getNotificationCount() {
        // A string count of notifications; callers parse it.
        return a("notificationCount", "1");
    }
    /* Boolean */
    public b.a.a.a.b_2 getNotificationMarkedOnly() {
        return a("notificationMarkedOnly", false);
    }
    /* Boolean */
    public b.a.a.a.b_2 getShowWordClasses() {
        return a("showWordClasses", true);
    }
    /* Boolean */
    public b.a.a.a.b_2 getWatchInBG() {
        // On by default; it drives the foreground and boot checks for the background service.
        return a("watchInBG", true);
    }
    /* Boolean */
    public b.a.a.a.b_2 getBakeItStartOnBoot() {
        // Off by default, so the boot receiver does nothing unless the user turns it on.
        return a("bakeItStartOnBoot", false);
    }
    /* Boolean */
    public b.a.a.a.b_2 getBakeItHideNoti() {
        return a("bakeItHideNoti", false);
    }
    /* String */
    public b.a.a.a.g getPeekabooShowMeaningTime() {
        // Seconds in string form, read like the other list preferences.
        return a("peekabooShowMeaningTime", "4");
    }
}
