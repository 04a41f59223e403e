/*
 * Registers the app's default SharedPreferences file with Android's backup service under the key
 * "setting".
 */
package com.dordedor.biscuit.util;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class PeekabooBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        super.onCreate();

        // The package name plus "_preferences" is the file that PreferenceManager's default
        // preferences use.
        String fileName = this.getPackageName()+"_preferences";
        BackupHelper helper = new SharedPreferencesBackupHelper(this, fileName);
        addHelper("setting", helper);
    }
}
