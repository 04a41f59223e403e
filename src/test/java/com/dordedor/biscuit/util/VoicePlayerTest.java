/*
 * Plays word voices through the shared player and checks where each clip came from and what was
 * saved. A cached clip is kept as it is, a word in the zip pack is copied out of it, and any other
 * word is fetched from the test server's speech host. Async tasks run inline and every media data
 * source is recorded. After the plays, the files, the server's request log and the play order can
 * then be checked directly.
 */
package com.dordedor.biscuit.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Environment;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * Word voices through the shared player: the cached clip first, then the voice pack, then the
 * speech host (the backend stand-in), each saved as voice/<word>.bvc and played from there.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void playVoiceTakesCacheThenVoicePackThenSpeech() throws Exception {
    AppTestSupport.reset();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Async tasks run on the calling thread, so each play finishes before the next line runs.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    final List<DataSource> played = new ArrayList<>();
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      played.add(source);
      return new ShadowMediaPlayer.MediaInfo();
    });
    BackendServer server = new BackendServer().start(0);
    BiscuitApplication.ttsUrl = server.ttsUrl();
    // The pack holds apple.mp3 and cake.mp3 with short text bodies, enough to tell a pack copy
    // from the cached clip.
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getExternalFilesDir(null), "voice.zip")))) {
      for (String word : new String[] {"apple", "cake"}) {
        zip.putNextEntry(new ZipEntry(word + ".mp3"));
        zip.write(("pack " + word).getBytes("UTF-8"));
      }
    }
    File cake = VoicePlayer.getVoiceFile(app, "cake");
    // The cached cake clip must win over the pack's copy.
    Files.write(cake.toPath(), "cached cake".getBytes("UTF-8"));

    SharedVoicePlayer player = SharedVoicePlayer.getInstance(app);
    // A reply broken off halfway keeps nothing, so the next play fetches the word again.
    server.speechCut = true;
    player.playVoice("ice cream");
    AppTestSupport.idle();
    server.speechCut = false;
    // Leading and trailing spaces do not change which file is used, as the checks on cake and
    // apple show.
    for (String word : new String[] {" cake", "apple ", "ice cream"}) {
      player.playVoice(word);
      AppTestSupport.idle();
    }
    server.stop();

    File apple = VoicePlayer.getVoiceFile(app, "apple");
    File iceCream = VoicePlayer.getVoiceFile(app, "ice cream");
    assertEquals("cached cake", new String(Files.readAllBytes(cake.toPath()), "UTF-8"));
    assertEquals("pack apple", new String(Files.readAllBytes(apple.toPath()), "UTF-8"));
    // Two requests for ice cream: the cut one and the one after it.
    assertEquals(Arrays.asList("ice cream", "ice cream"), server.spoken);
    // The saved clip has the full reply length, 417 bytes per character, so 3753 bytes for the
    // nine characters of ice cream.
    assertEquals(417 * "ice cream".length(), iceCream.length());
    // Three plays in order, each from the saved file; the cut fetch played nothing.
    assertArrayEquals(new Object[] {DataSource.toDataSource(cake.getAbsolutePath()),
        DataSource.toDataSource(apple.getAbsolutePath()), DataSource.toDataSource(iceCream.getAbsolutePath())},
        played.toArray());
  }
}
