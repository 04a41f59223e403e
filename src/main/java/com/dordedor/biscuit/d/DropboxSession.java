/*
 * Links the app to a Dropbox app folder and copies the word lists to and from it. The link lives
 * in the "dropbox" preferences: the constructor rebuilds the session from a saved token, link
 * starts sign-in, resume saves the token and unlink clears it. Export and import do their network
 * work through BackgroundExecutor, then post their callback through a Handler to the thread that
 * built the session.
 */
package com.dordedor.biscuit.d;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ItemList;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import org.androidannotations.api.BackgroundExecutor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings' Dropbox link and the transfer of the word lists: each list is a text file
 * "<name>.txt" in the app folder (ItemList.toText lines), and import turns each such file back
 * into the list of that name.
 */
public class DropboxSession {
    static final String APP_KEY = "biscuit";
    static final String APP_SECRET = "";
    /**
     * Marks a list file: export appends it, and import both filters on it and strips it.
     */
    static final String SUFFIX = ".txt";

    final Context context;
    /**
     * Bound to the looper of the constructing thread, so completions posted here run there; the
     * session must be built on a thread with a looper, such as the main thread.
     */
    final Handler handler = new Handler();
    final BoxManager boxManager;
    /**
     * Holds the access token under "key" and "secret"; resume writes both together and unlink
     * removes both together.
     */
    final SharedPreferences tokens;
    final DropboxAPI<AndroidAuthSession> api;

    public DropboxSession(Context context) {
        this.context = context;
        boxManager = BoxManagerInstance.getInstance(context);
        tokens = context.getSharedPreferences("dropbox", Context.MODE_PRIVATE);
        AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET);
        String key = tokens.getString("key", null);
        String secret = tokens.getString("secret", null);
        // Without a saved key the session starts unlinked; with one it is rebuilt from the stored
        // pair, so a link survives restarts. Only the key is checked, since resume always writes
        // both.
        AndroidAuthSession session = key == null
                ? new AndroidAuthSession(appKeys, Session.AccessType.APP_FOLDER)
                : new AndroidAuthSession(appKeys, Session.AccessType.APP_FOLDER, new AccessTokenPair(key, secret));
        api = new DropboxAPI<AndroidAuthSession>(session);
    }

    public boolean isLinked() {
        return api.getSession().isLinked();
    }

    /** Opens Dropbox's sign-in; resume() finishes the link when the screen comes back. */
    public void link(Activity activity) {
        api.getSession().startAuthentication(activity);
    }

    public void unlink() {
        api.getSession().unlink();
        // commit writes synchronously, so a session made right after this starts without a token.
        tokens.edit().clear().commit();
    }

    /** Finishes a sign-in that has just returned, keeping its token. */
    public void resume() {
        AndroidAuthSession session = api.getSession();
        // True only when a sign-in has just returned successfully; otherwise resume does nothing,
        // so it can be called in every onResume.
        if (session.authenticationSuccessful()) {
            session.finishAuthentication();
            AccessTokenPair token = session.getAccessTokenPair();
            // Saves the pair so the constructor can restore the link next time.
            tokens.edit().putString("key", token.key).putString("secret", token.secret).commit();
        }
    }

    /** Writes each list as "<name>.txt", replacing the file of an earlier export. */
    public void exportFiles(final Callback<Void> callback) {
        // The lists are read on the calling thread before the background task starts, so the
        // upload sends a snapshot. Each entry is a path and its text, e.g. a list named "fruit"
        // becomes "/fruit.txt".
        final List<String[]> files = new ArrayList<String[]>();
        for (Object box : boxManager.getBoxes()) {
            ItemList list = (ItemList) box;
            files.add(new String[] { "/" + list.getName() + SUFFIX, list.toText() });
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String[] file : files) {
                        // Encoded as UTF-8 so the length passed to the upload is the byte count,
                        // not the character count.
                        byte[] data = file[1].getBytes("UTF-8");
                        api.putFileOverwrite(file[0], new ByteArrayInputStream(data), data.length, null);
                    }
                } catch (DropboxException e) {
                    // A failure ends the loop at that file, so the lists after it are not sent;
                    // the callback below still runs.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the uploads succeeded, always with a null result.
                complete(callback, null);
            }
        });
    }

    /** Reads every "<name>.txt" of the app folder into the list of that name, then reloads the lists. */
    public void importFiles(final Callback<Void> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> names = new ArrayList<String>();
                final List<File> files = new ArrayList<File>();
                try {
                    // Lists the contents of the app folder's root only; subfolders and their files
                    // are not walked.
                    for (DropboxAPI.Entry entry : api.metadata("/", 0, null, true, null).contents) {
                        String name = entry.fileName();
                        // Skips folders and any file that lacks the ".txt" suffix.
                        if (!entry.isDir && name.endsWith(SUFFIX)) {
                            // Each file is downloaded into its own new temporary file in the cache
                            // directory, so downloads never overwrite each other.
                            File file = File.createTempFile("dropbox", SUFFIX, context.getCacheDir());
                            FileOutputStream output = new FileOutputStream(file);
                            try {
                                api.getFile(entry.path, null, output, null);
                            } finally {
                                // Closed in finally, so a failed download does not leave the
                                // stream open.
                                output.close();
                            }
                            // Strips the suffix: "fruit.txt" has 9 characters, so the first 5
                            // remain, "fruit". names and files grow together, so index i pairs a
                            // name with its file.
                            names.add(name.substring(0, name.length() - SUFFIX.length()));
                            files.add(file);
                        }
                    }
                } catch (DropboxException e) {
                    e.printStackTrace();
                    // Clearing names means nothing is imported after any failure, even files
                    // already downloaded; files still lists them, so they are deleted below.
                    names.clear();
                } catch (IOException e) {
                    e.printStackTrace();
                    names.clear();
                }
                // The list changes run on the handler's thread, not on the background one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < names.size(); i++) {
                            boxManager.importFile(names.get(i), files.get(i));
                        }
                        for (File file : files) {
                            // Each temporary file is deleted, whether it was imported or left out
                            // after a failure.
                            file.delete();
                        }
                        if (!names.isEmpty()) {
                            // The lists are reloaded only when at least one file was imported.
                            boxManager.loadBoxes();
                        }
                        // The callback runs in every case, with a null result.
                        callback.onCompleted(null);
                    }
                });
            }
        });
    }

    /**
     * Completion used by export: runs the callback on the handler's thread instead of the
     * background one.
     */
    private void complete(final Callback<Void> callback, final Void result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(result);
            }
        });
    }
}
