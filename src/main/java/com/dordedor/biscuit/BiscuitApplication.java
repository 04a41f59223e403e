package com.dordedor.biscuit;

import android.app.Application;

import com.dordedor.biscuit.service.AppFlashcardsManager;
import com.dordedor.login.AppUtils;

/**
 * The application class named in the manifest.
 */
public class BiscuitApplication extends Application {

  /**
   * Base address of the app's backend; every path (login, users/me, au, downloadVoice, ...) is
   * appended to it. Runs and tests point it at the local stand-in, e.g. with
   * -Dbiscuit.apiBaseUrl=http://127.0.0.1:8080/api/1/
   */
  public static String apiBaseUrl = System.getProperty("biscuit.apiBaseUrl", "https://api1.wordapp.example/api/1/");

  /**
   * Address of the text-to-speech service that word clips missing from the voice pack are fetched
   * from (with ?tl=en&q=<word>). Runs and tests point it at the local stand-in, e.g. with
   * -Dbiscuit.ttsUrl=http://127.0.0.1:8080/translate_tts
   */
  public static String ttsUrl = System.getProperty("biscuit.ttsUrl", "http://translate.google.com/translate_tts");

  /**
   * Address of a demo video's player config, with %s for the video id. Runs and tests point it at
   * the local stand-in, e.g. with -Dbiscuit.vimeoConfigUrl=http://127.0.0.1:8080/video/%s/config
   */
  public static String vimeoConfigUrl = System.getProperty("biscuit.vimeoConfigUrl", "http://player.vimeo.com/video/%s/config");

  /**
   * The addresses above are fixed when the class loads, so the system properties must be set
   * before the app starts.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    // AppUtils gets the application first, so the flashcards manager created below starts only
    // after AppUtils is set up.
    AppUtils.init(this);
    // The flashcard alarms follow the app to the background and back from here on.
    AppFlashcardsManager.getInstance(this);
  }

}
