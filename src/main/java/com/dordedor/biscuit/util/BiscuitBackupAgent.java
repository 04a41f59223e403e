/*
 * Registers the app's default shared preferences file with Android's key/value backup under the
 * key "setting", so the backup service saves and restores those settings.
 */
package com.dordedor.biscuit.util;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class BiscuitBackupAgent extends BackupAgentHelper {
    @Override
    public void onCreate() {
        super.onCreate();
        // This is the name Android gives the default shared preferences file.
        String fileName = getPackageName() + "_preferences";
        BackupHelper helper = new SharedPreferencesBackupHelper(this, fileName);
        addHelper("setting", helper);
    }
}
