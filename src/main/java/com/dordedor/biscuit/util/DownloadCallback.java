/*
 * Connects a speech download result to playback: when the fetch reports true, it plays the
 * downloaded file through the given player, and when it reports false nothing is played.
 */
package com.dordedor.biscuit.util;

import java.io.File;

class DownloadCallback implements FetchCallback {

  final VoicePlayer player;
  final File file;

  DownloadCallback(VoicePlayer player, File file) {
    this.player = player;
    this.file = file;
  }

  @Override
  public void onResult(Object obj) {
    Boolean result = (Boolean) obj;
    onDownloaded(result);
  }

  public void onDownloaded(Boolean result) {
    if (result) {
      player.playPath(file.getAbsolutePath());
    }
  }
}
