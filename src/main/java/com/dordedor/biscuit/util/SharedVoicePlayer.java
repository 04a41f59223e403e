/*
 * Provides one process-wide VoicePlayer bound to the application context. getInstance builds it on
 * the first call and wires its dependencies, including the shared speech fetcher, and then runs
 * the .mp3 to .bvc migration. Its overrides move work between threads: loadAndPlay runs on a
 * background executor, and playPath is posted to the main looper. Both loadAndPlay and
 * DownloadCallback call playPath, so playback always starts on the main thread.
 */
package com.dordedor.biscuit.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dordedor.biscuit.account.ContextCache;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedVoicePlayer extends VoicePlayer {

  private static SharedVoicePlayer instance;
  private Context appContext;
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public static SharedVoicePlayer getInstance(Context context) {
    if (instance == null) {
      // The view-change notifier is set to null while the instance is built and then restored, so
      // the caller's notifier is left as it was.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
      instance = new SharedVoicePlayer(context.getApplicationContext());
      instance.initDependencies();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private SharedVoicePlayer(Context context) {
    super(context);
    this.appContext = context;
  }

  private void initDependencies() {
    // migrateMp3ToBvc reads preferences and context, so both must be assigned before it runs.
    preferences = new BiscuitPreferences(appContext);
    audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    context = appContext;
    account = ContextCache.getInstance(appContext);
    speechFetcher = SharedSpeechFetcher.getInstance(appContext);
    migrateMp3ToBvc();
  }

  @Override
  public void playPath(final String path) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        SharedVoicePlayer.super.playPath(path);
      }
    });
  }

  @Override
  public void loadAndPlay(final String text) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          SharedVoicePlayer.super.loadAndPlay(text);
        } catch (Throwable e) {
          // Errors from the background task go to the default uncaught exception handler instead
          // of being lost on the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
