package com.dordedor.login;

/**
 * A short sound effect, named by its path under the app's assets (e.g. "sound/flip.wav").
 */
public class Sound {

  final String assetPath;

  public Sound(String assetPath) {
    this.assetPath = assetPath;
  }

}
