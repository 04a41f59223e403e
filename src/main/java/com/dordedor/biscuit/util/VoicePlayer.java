/*
 * Plays sound effects and spoken words on top of SoundPlayer. Effects go through play, which
 * checks the sound-effect preference and replaces the SOUND_NONE marker with a random delete
 * sound. Spoken text goes from playVoice to loadAndPlay. That method first looks for a cached .bvc
 * file, then extracts text + ".mp3" from voice.zip into that file, and otherwise asks
 * speechFetcher to download it. The package-visible dependency fields are never assigned in this
 * class, so a subclass or caller must set them first.
 */
package com.dordedor.biscuit.util;

import android.content.Context;
import android.media.AudioManager;

import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.login.AppUtils;
import com.dordedor.login.Sound;
import com.dordedor.login.SoundPlayer;
import com.google.common.io.Files;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class VoicePlayer extends SoundPlayer {

  public static Sound SOUND_FLIP = new Sound("sound/flip.wav");
  public static Sound SOUND_CHECK = new Sound("sound/check.wav");
  public static Sound SOUND_DIM = new Sound("sound/dim.wav");

  public static Sound SOUND_NONE = new Sound("");  // placeholder for a random delete sound
  public static Sound SOUND_DELETE0 = new Sound("sound/delete0.wav");
  public static Sound SOUND_DELETE1 = new Sound("sound/delete1.wav");
  public static Sound SOUND_DELETE2 = new Sound("sound/delete2.wav");
  public static Sound SOUND_DELETE3 = new Sound("sound/delete3.wav");

  public static Sound SOUND_NEW = new Sound("sound/new.wav");
  public static Sound SOUND_MOVE = new Sound("sound/move.wav");
  public static Sound SOUND_SHAKE = new Sound("sound/shake.wav");
  public static Sound SOUND_DROP = new Sound("sound/drop.wav");

  /**
   * This is the index of the last random pick in deleteSounds. Because it starts at 0, the first
   * random delete sound is never SOUND_DELETE0.
   */
  private int lastRandomIndex = 0;
  private final Sound[] deleteSounds = { SOUND_DELETE0, SOUND_DELETE1, SOUND_DELETE2, SOUND_DELETE3 };

  /**
   * Opened lazily by openZip and then kept open for all later lookups.
   */
  private ZipFile voiceZip;
  /**
   * Set by startDownload and cleared by VoiceZipDownloader when it finishes. It stops a second
   * download from starting and controls whether setProgressListener takes effect.
   */
  boolean downloading;
  ProgressListener progressListener;
  Context context;
  AudioManager audioManager;
  BiscuitPreferences preferences;
  AccountManager account;
  SpeechFetcher speechFetcher;

  public VoicePlayer(Context context) {
    super(context);
  }

  /**
   * Maps text to its cache file unchanged, for example "hello" to hello.bvc in the external
   * "voice" directory.
   */
  public static File getVoiceFile(Context context, String text) {
    return new File(context.getExternalFilesDir("voice"), text + ".bvc");
  }

  /**
   * Lists each concrete effect sound and leaves out the SOUND_NONE marker.
   */
  public static Sound[] getAllSounds() {
    return new Sound[] {
      SOUND_FLIP,
      SOUND_CHECK,
      SOUND_DIM,
      SOUND_DELETE0,
      SOUND_DELETE1,
      SOUND_DELETE2,
      SOUND_DELETE3,
      SOUND_NEW,
      SOUND_MOVE,
      SOUND_SHAKE,
      SOUND_DROP,
    };
  }

  private File voiceFileFor(String text) {
    return getVoiceFile(context, text);
  }

  private String findCachedPath(String text) {
    File f = voiceFileFor(text);
    if (f.exists()) {
      return f.getAbsolutePath();
    }
    return null;
  }

  /**
   * Copies the zip entry named text + ".mp3" into the .bvc cache file and returns its path. It
   * returns null when the zip cannot be opened, the entry is missing, a stream cannot be opened,
   * or the copy fails.
   */
  private String extractFromZip(String text) {
    if (openZip()) {
      ZipEntry entry = voiceZip.getEntry(text + ".mp3");
      if (entry != null) {
        InputStream input;
        try {
          input = voiceZip.getInputStream(entry);
        } catch (IOException e) {
          return null;
        }

        File outputFile = voiceFileFor(text);
        FileOutputStream output;
        try {
          output = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
          try {
            input.close();
          } catch (IOException e1) {
          }
          return null;
        }
        byte[] buff = new byte[4096];
        BufferedOutputStream bos = new BufferedOutputStream(output, buff.length);
        try {
          // A read or write failure stops the copy and deletes the partial file, so it is neither
          // played nor later found by findCachedPath.
          for (int len; (len = input.read(buff, 0, buff.length)) != -1; ) {
            bos.write(buff, 0, len);
          }
        } catch (IOException e) {
          outputFile.delete();
          return null;
        } finally {
          try {
            bos.close();
            input.close();
          } catch (IOException e1) {
          }
        }
        // Closing bos in the finally block flushes the remaining buffered bytes before the path is
        // returned.
        return outputFile.getAbsolutePath();
      }
    }
    return null;
  }

  /**
   * Synchronized so that concurrent callers open voice.zip at most once. A failed open leaves
   * voiceZip null and returns false, so the next call tries again.
   */
  private synchronized boolean openZip() {
    if (voiceZip == null) {
      try {
        voiceZip = new ZipFile(getVoiceZipFile());
      } catch (ZipException e) {
        return false;
      } catch (IOException e) {
        return false;
      }
    }
    return true;
  }

  final File getVoiceZipFile() {
    return new File(context.getExternalFilesDir(null), "voice.zip");
  }

  /**
   * VoiceZipDownloader writes here first and renames the file onto getVoiceZipFile only after the
   * copy ends.
   */
  final File getTempZipFile() {
    return new File(context.getExternalFilesDir(null), "temp.voice.zip");
  }

  /**
   * Ignored unless a download is running.
   */
  public void setProgressListener(ProgressListener listener) {
    if (downloading) {
      progressListener = listener;
    }
  }

  /**
   * 랜덤으로 데이터 삭제시 음성 플레이
   */
  @Override
  public void play(Sound sound) {
    if (preferences.getSoundEffect().get()) {
      if (sound == SOUND_NONE) {
        // delete voice
        // ensure not to pick the same value as last run
        Random random = new Random();
        int r = random.nextInt(4);
        while (lastRandomIndex == r) {
          r = random.nextInt(4);
        }
        lastRandomIndex = r;
        sound = deleteSounds[lastRandomIndex];
      }
      super.play(sound);
    }
  }

  @Override
  public void playPath(String path) {
    if (!hasPathPlayer()) {
      createPathPlayer();
    }
    super.playPath(path);
  }

  /**
   * Resets only the effect and path players that already exist.
   */
  @Override
  public void refresh() {
    if (hasEffectPlayer()) {
      resetEffectPlayer();
    }
    if (hasPathPlayer()) {
      resetPathPlayer();
    }
  }

  /**
   * setProgressListener runs after downloading is set to true, because it ignores listeners
   * otherwise. A second call while a download is running does nothing, and its listener is
   * dropped.
   */
  public void startDownload(ProgressListener listener) {
    if (!downloading) {
      downloading = true;
      setProgressListener(listener);
      new VoiceZipDownloader(this).execute();
    }
  }

  public void playVoice(String text) {
    // The text is trimmed, so " hello " and "hello" share one cache file.
    if (AppUtils.isExternalStorageAvailable() && hasVoiceZip() && preferences.getVoiceData().get()){
      text = text.trim();
      loadAndPlay(text);
    }
  }

  /**
   * Copies each .mp3 file in the voice directory to a .bvc file, for example hello.mp3 to
   * hello.bvc, and keeps the original.
   */
  void migrateMp3ToBvc() {
    if (!AppUtils.isExternalStorageAvailable() || preferences.getBvcConversionDone().get()) {
      return;
    }
    File mp3Directory = context.getExternalFilesDir("voice");
    if (mp3Directory.exists()) {
      File[] files = mp3Directory.listFiles();
      for (File srcfile : files) {
        String extension = Files.getFileExtension(srcfile.getName());
        if ("mp3".equals(extension)) {
          String destFilePath = srcfile.getAbsolutePath();
          // Removing the last three characters drops "mp3" but keeps the dot.
          destFilePath = destFilePath.substring(0, destFilePath.length() - 3) + "bvc";
          File destfile = new File(destFilePath);
          try {
            Files.copy(srcfile, destfile);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      // The done flag is set even if some copies failed, but not when the directory is missing, so
      // that case is tried again on a later call.
      preferences.getBvcConversionDone().put(true);
    }
  }

  /**
   * Tries the cache, then the zip, then the network, and stops at the first source that yields a
   * file. Each path found goes through playPath, which a subclass may override.
   */
  void loadAndPlay(String text) {
    String path = findCachedPath(text);
    if (path != null) {
      playPath(path);
      return;
    }
    path = extractFromZip(text);
    if (path != null) {
      playPath(path);
      return;
    }
    // The downloaded file is written to the same cache path, so the next call for this text finds
    // it in the first step.
    File outputFile = voiceFileFor(text);
    speechFetcher.fetchSpeech(text, outputFile, new DownloadCallback(this, outputFile));
  }

  public boolean hasVoiceZip() {
    return getVoiceZipFile().exists();
  }
}
