/*
 * Gives typed access to the app's default SharedPreferences through AndroidAnnotations field
 * wrappers. Each getter makes a wrapper for one key with its default, and get() returns that
 * default until a value is stored. Settings, guide flags, account ids and saved usage data all
 * share this one file.
 */
package com.dordedor.biscuit.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class BiscuitPreferences extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {

    private Context context;

    public BiscuitPreferences(Context context) {
        // The default preferences file is named after the package plus "_preferences", which is
        // the file PeekabooBackupAgent registers for backup.
        super(PreferenceManager.getDefaultSharedPreferences(context));
        this.context = context;
    }

    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getSyncBiscuit() {
        // Starts true, while isSkippedLogin below starts false.
        return booleanField("syncBiscuit", true);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getIsSkippedLogin() {
        return booleanField("isSkippedLogin", false);
    }
    /*
         * Evernote User
         */
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getEvernoteUserName() {
        return stringField("evernoteUserName", "");
    }
    /*
         * Biscuit Usage Data
         */
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getAu() {
        // Holds the JSON array text that UsageLogger.endSession writes and loadSession parses; the
        // empty default makes loadSession start a fresh history.
        return stringField("au", "");
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getCheckedChromeAnnouncement() {
        return booleanField("checkedChromeAnnouncement", false);
    }
    /* Long */
    public org.androidannotations.api.sharedpreferences.LongPrefField getLastLoginShownDate() {
        // Reads 0L until first written.
        return longField("lastLoginShownDate", 0L);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getCheckedInventory() {
        return booleanField("checkedInventory", false);
    }
    /*
         * Consumable SKU Data
         */
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getConsumableSkuToken() {
        // Token and order id read as empty strings while unset, so absence shows only as "".
        return stringField("consumableSKUToken", "");
    }
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getConsumableSkuOrderId() {
        return stringField("consumableSKUOrderId", "");
    }
    /*
         * App User State
         */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getGuidePullDown() {
        // This flag and the ones down to getCheckedChromeOut all read false until set.
        return booleanField("guidePullDown", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getGuideTouchHere() {
        return booleanField("guideTouchHere", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getGuideSwipeRight() {
        return booleanField("guideSwipeRight", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getGuideSwipeLeft() {
        return booleanField("guideSwipeLeft", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getGuideBakeIt() {
        return booleanField("guideBakeIt", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getBvcConversionDone() {
        return booleanField("bvcConversionDone", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getCheckedChromeOut() {
        return booleanField("checkedChromeOut", false);
    }

    /**
     * Both ids read as empty while unset; UsageLogger sends localUserId under "uil" when the
     * account is box-synced.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField getUserId() {
        return stringField("userId", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField getLocalUserId() {
        return stringField("localUserId", "");
    }

    /**
     * Reads false until set.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getIsLoggedIn() {
        return booleanField("isLoggedIn", false);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField getCurrentBoxId() {
        // Reads -1 while no box id is stored.
        return intField("currentBoxId", -1);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField getDictionary() {
        // Stored as a string with default "0", like otherShake below, so any numeric use needs
        // parsing.
        return stringField("dictionary", "0");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField getOtherShake() {
        return stringField("otherShake", "0");
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField getDictionarySelected() {
        return booleanField("dictionarySelected", false);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getSoundEffect() {
        // Sound effects, voice data and notifications all start enabled.
        return booleanField("soundEffect", true);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getVoiceData() {
        return booleanField("voiceData", true);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getNotification() {
        return booleanField("notification", true);
    }
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getNotificationStartHour() {
        // Hours are kept as strings, defaulting to "14" here and "22" for the end hour.
        return stringField("notificationStartHour", "14");

    }
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getNotificationEndHour() {
        return stringField("notificationEndHour", "22");
    }
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getNotificationCount() {
        // The count is a string too, defaulting to "1".
        return stringField("notificationCount", "1");
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getNotificationMarkedOnly() {
        return booleanField("notificationMarkedOnly", false);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getShowWordClasses() {
        return booleanField("showWordClasses", true);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getWatchInBG() {
        // True by default; BakeItActivityHelper checks it when the last activity stops, and
        // BootCompletedReceiver checks it at boot.
        return booleanField("watchInBG", true);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getBakeItStartOnBoot() {
        // False by default; at boot the service starts only when this and watchInBG are both true.
        return booleanField("bakeItStartOnBoot", false);
    }
    /* Boolean */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField getBakeItHideNoti() {
        return booleanField("bakeItHideNoti", false);
    }
    /* String */
    public org.androidannotations.api.sharedpreferences.StringPrefField getPeekabooShowMeaningTime() {
        // A string with default "4".
        return stringField("peekabooShowMeaningTime", "4");
    }
}
