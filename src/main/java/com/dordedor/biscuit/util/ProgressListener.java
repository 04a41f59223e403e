/*
 * Receives progress updates, which VoiceZipDownloader sends as percentages from 0 to 100.
 */
package com.dordedor.biscuit.util;

public interface ProgressListener {
  void onProgress(int progress);
}
