package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Dropbox Android SDK 1.x DropboxAPI over a local folder: the app folder is
 * {@link #root} (system property dropbox.root, else dropbox/ in the temporary directory); paths
 * start with "/". Calls need a linked session, as on the service.
 */
public class DropboxAPI<SESS_T extends Session> {
  public static File root = new File(System.getProperty("dropbox.root",
      new File(System.getProperty("java.io.tmpdir"), "dropbox").getPath()));

  private final SESS_T session;

  public DropboxAPI(SESS_T session) {
    this.session = session;
  }

  public SESS_T getSession() {
    return session;
  }

  /** A file or folder as the service describes it. */
  public static class Entry {
    public String path;
    public boolean isDir;
    public long bytes;
    public List<Entry> contents;

    public String fileName() {
      return path.substring(path.lastIndexOf('/') + 1);
    }
  }

  /** What getFile fetched. */
  public static class DropboxFileInfo {
    public final long fileSize;

    DropboxFileInfo(long fileSize) {
      this.fileSize = fileSize;
    }
  }

  private File local(String path) throws DropboxException {
    if (!session.isLinked()) {
      throw new DropboxException("unlinked");
    }
    return new File(root, path);
  }

  private Entry entry(String path, File file) {
    Entry entry = new Entry();
    entry.path = path;
    entry.isDir = file.isDirectory();
    entry.bytes = file.length();
    return entry;
  }

  /**
   * fileLimit, hash and rev are ignored in this stub, while the SDK sends them to the service to
   * cap the listing, skip an unchanged folder or pick a revision.
   */
  public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
    File file = local(path);
    if (!file.exists() && !path.equals("/")) {
      throw new DropboxException("404 " + path);
    }
    Entry entry = entry(path, file);
    entry.isDir |= path.equals("/");
    if (list && entry.isDir) {
      entry.contents = new ArrayList<Entry>();
      File[] children = file.listFiles();
      for (int i = 0; children != null && i < children.length; i++) {
        entry.contents.add(entry((path.endsWith("/") ? path : path + "/") + children[i].getName(), children[i]));
      }
    }
    return entry;
  }

  /**
   * length and listener are ignored here; the SDK reports upload progress to the listener.
   */
  public Entry putFileOverwrite(String path, InputStream is, long length, ProgressListener listener) throws DropboxException {
    File file = local(path);
    try {
      file.getParentFile().mkdirs();
      Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new DropboxException(e);
    }
    return entry(path, file);
  }

  /**
   * rev and listener are ignored here; the SDK fetches that revision and reports progress.
   */
  public DropboxFileInfo getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
    File file = local(path);
    try {
      return new DropboxFileInfo(Files.copy(file.toPath(), os));
    } catch (IOException e) {
      throw new DropboxException(e);
    }
  }
}
