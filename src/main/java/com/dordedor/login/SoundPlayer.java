package com.dordedor.login;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays asset sound effects through a SoundPool and audio files on disk through a MediaPlayer.
 * Both players are made on first use and released by refresh().
 */
public class SoundPlayer {

  private final Context appContext;
  private SoundPool effectPlayer;
  private MediaPlayer pathPlayer;
  /** Pool sample id of each asset loaded into the current effect player. */
  private final Map<String, Integer> sampleIds = new HashMap<String, Integer>();
  /**
   * Samples the pool reported loaded with status 0; only these play at once.
   */
  private final Set<Integer> loadedSamples = new HashSet<Integer>();
  /** Samples asked for before they finished loading; they play when the load completes. */
  private final Set<Integer> waitingSamples = new HashSet<Integer>();

  public SoundPlayer(Context context) {
    this.appContext = context;
  }

  /**
   * Plays the effect at once if it is loaded, otherwise loads it and plays it when ready. An asset
   * that cannot be opened is skipped.
   */
  public void play(Sound sound) {
    if (!hasEffectPlayer()) {
      createEffectPlayer();
    }
    // Each asset is loaded once per effect player, and later calls reuse its sample id.
    Integer sampleId = sampleIds.get(sound.assetPath);
    if (sampleId == null) {
      try {
        AssetFileDescriptor afd = appContext.getAssets().openFd(sound.assetPath);
        sampleId = effectPlayer.load(afd, 1);
        afd.close();
      } catch (IOException e) {
        return;
      }
      sampleIds.put(sound.assetPath, sampleId);
    }
    if (loadedSamples.contains(sampleId)) {
      // Volume 1 on both sides, priority 1, no loop, normal rate.
      effectPlayer.play(sampleId, 1f, 1f, 1, 0, 1f);
    } else {
      // A sample asked for again while it loads still plays only once, because the set holds it
      // once.
      waitingSamples.add(sampleId);
    }
  }

  /**
   * Plays the audio file at path from the start, stopping whatever the path player was playing. A
   * file that cannot be read is skipped.
   */
  public void playPath(String path) {
    if (!hasPathPlayer()) {
      createPathPlayer();
    }
    try {
      // reset() returns the player to its idle state, so a new data source can be set after an
      // earlier play.
      pathPlayer.reset();
      pathPlayer.setDataSource(path);
      // prepare() is synchronous and blocks the calling thread until the file is ready.
      pathPlayer.prepare();
      pathPlayer.start();
    } catch (IOException e) {
    }
  }

  /**
   * Releases both players; the next play or playPath makes them again.
   */
  public void refresh() {
    if (hasEffectPlayer()) {
      resetEffectPlayer();
    }
    if (hasPathPlayer()) {
      resetPathPlayer();
    }
  }

  public boolean hasEffectPlayer() {
    return effectPlayer != null;
  }

  private void createEffectPlayer() {
    // At most 4 effects sound at once.
    effectPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    effectPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Loads finishing for a pool already released by refresh() are ignored, as are failed
        // loads.
        if (pool != effectPlayer || status != 0) {
          return;
        }
        loadedSamples.add(sampleId);
        if (waitingSamples.remove(sampleId)) {
          pool.play(sampleId, 1f, 1f, 1, 0, 1f);
        }
      }
    });
  }

  /**
   * effectPlayer must not be null; callers check hasEffectPlayer() first.
   */
  public void resetEffectPlayer() {
    effectPlayer.release();
    effectPlayer = null;
    // The sample ids belong to the released pool, so the caches go with it.
    sampleIds.clear();
    loadedSamples.clear();
    waitingSamples.clear();
  }

  public boolean hasPathPlayer() {
    return pathPlayer != null;
  }

  public void createPathPlayer() {
    pathPlayer = new MediaPlayer();
    pathPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
  }

  public void resetPathPlayer() {
    // pathPlayer must not be null; callers check hasPathPlayer() first.
    pathPlayer.release();
    pathPlayer = null;
  }

}
