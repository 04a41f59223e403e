/*
 * Backs the settings up through the app's backup agent and restores them, checking the one entity
 * written and the values read back from the preferences file. Robolectric does not run the
 * platform's native file copy, so the shadow class below replaces the two helper methods that copy
 * whole files to and from backup data. Values are changed between backup and restore, so only a
 * working restore can bring the saved ones back.
 */
package com.dordedor.biscuit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

/**
 * The backup agent the manifest names keeps the settings (the default preferences file, under the
 * helper key "setting") and brings them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupAgentTest.ShadowFileBackupHelperBase.class)
public class BackupAgentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backsUpAndRestoresThePreferences() throws Exception {
        BiscuitPreferences preferences = new BiscuitPreferences(app);
        preferences.getNotificationCount().put("3");
        preferences.getWatchInBG().put(false);
        // create() runs the agent's onCreate before it is used.
        BiscuitBackupAgent agent = BackupAgentController.of(new BiscuitBackupAgent()).create().get();
        File state = new File(app.getCacheDir(), "state");
        int mode = ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE;

        BackupDataOutput data = BackupDataOutputFactory.newInstance();
        try (ParcelFileDescriptor newState = ParcelFileDescriptor.open(state, mode)) {
            // No old state is passed: the shadow ignores it and always writes a full backup.
            agent.onBackup(null, data, newState);
        }
        List<BackupDataEntity> saved = shadowOf(data).getEntities();
        assertEquals(1, saved.size());
        // The key joins the helper key and the default preferences file name with a colon.
        assertEquals("setting:" + app.getPackageName() + "_preferences", saved.get(0).key());

        // Changed after the backup, so the restore has something to undo.
        preferences.getNotificationCount().put("1");
        preferences.getWatchInBG().put(true);
        try (ParcelFileDescriptor newState = ParcelFileDescriptor.open(state, mode)) {
            agent.onRestore(BackupDataInputBuilder.newBuilder().addEntity(saved.get(0)).build(), 1, newState);
        }
        // A restore happens before the app runs; a fresh read of the file sees the saved values.
        SharedPreferences reread = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        assertEquals("3", reread.getString("notificationCount", null));
        assertFalse(reread.getBoolean("watchInBG", true));
    }

    /**
     * The platform copies preference files to and from backup data in native code, which
     * Robolectric does not run: this does the same copy in Java (always a full backup).
     */
    @Implements(className = "android.app.backup.FileBackupHelperBase", isInAndroidSdk = false)
    public static class ShadowFileBackupHelperBase {
        /**
         * Writes one entity per file, keyed by the key at the same index: a header with the whole
         * file length, then all its bytes. files and keys must have the same length. An
         * IOException is rethrown unchecked because the replaced method declares none.
         */
        @Implementation
        protected static void performBackup_checked(ParcelFileDescriptor oldState, BackupDataOutput data,
                ParcelFileDescriptor newState, String[] files, String[] keys) {
            try {
                for (int i = 0; i < files.length; i++) {
                    byte[] bytes = Files.readAllBytes(new File(files[i]).toPath());
                    data.writeEntityHeader(keys[i], bytes.length);
                    data.writeEntityData(bytes, bytes.length);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Implementation
        protected boolean writeFile(File file, BackupDataInputStream in) throws IOException {
            // Reads exactly the entity's size. read may return fewer bytes than asked, so the loop
            // carries on from offset n: a 10-byte entity read as 6 then 4 bytes takes n through 0,
            // 6 and 10.
            byte[] bytes = new byte[in.size()];
            for (int n = 0, read; n < bytes.length; n += read) {
                read = in.read(bytes, n, bytes.length - n);
                // A stream that ends early gives false and leaves the file unwritten.
                if (read <= 0) {
                    return false;
                }
            }
            // The whole file is replaced by the restored bytes.
            Files.write(file.toPath(), bytes);
            return true;
        }
    }
}
