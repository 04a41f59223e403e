/*
 * Downloads the user's voice archive on an AsyncTask background thread for a VoicePlayer and
 * reports percentages to the player's progressListener. The body is copied into the temporary zip,
 * then the old voice.zip is deleted and the temporary file is renamed onto it, so voice.zip is
 * never written to directly. Whatever the outcome, onDownloadDone clears the player's downloading
 * flag and listener so that startDownload can run again.
 */
package com.dordedor.biscuit.util;

import android.os.AsyncTask;

import com.dordedor.biscuit.BiscuitApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class VoiceZipDownloader extends AsyncTask<Void, Integer, Boolean> {

  final VoicePlayer player;

  VoiceZipDownloader(VoicePlayer player) {
    this.player = player;
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    try {
      // The user id comes from the player's account and goes into the query string as it is.
      HttpGet request = new HttpGet(String.format(
          BiscuitApplication.apiBaseUrl + "downloadVoice"
              + "?user_id=%s",
          player.account.getUserId()));

      HttpClient httpClient = new DefaultHttpClient();
      // Both timeouts are 60 seconds, far longer than the 10 seconds used for single speech
      // downloads.
      httpClient.getParams().setParameter("http.connection.timeout", 60 * 1000);
      httpClient.getParams().setParameter("http.socket.timeout", 60 * 1000);
      HttpResponse response = httpClient.execute(request);
      if (response.getStatusLine().getStatusCode() != 200) {
        return false;
      }

      File tempFile = player.getTempZipFile();
      // Any temporary file left over from an earlier attempt is removed first.
      tempFile.delete();
      FileOutputStream output = new FileOutputStream(tempFile);
      InputStream input = response.getEntity().getContent();
      long length = response.getEntity().getContentLength();
      double total = 0;
      byte data[] = new byte[1024];
      int count;
      try {
        while ((count = input.read(data)) > 0) {
          output.write(data, 0, count);
          total += count;
          // Example: 512 of 1024 bytes gives 50. If the length is unknown (-1) no progress is
          // published until the end.
          int percentage = (int) Math.round(100 * total / length);
          // Example: once 1024 of 1024 bytes are read the value is 100, which is capped to 99, so
          // 100 is published only after the rename.
          percentage = (percentage >= 100) ? 99 : percentage;
          if (length > 0)
            publishProgress(percentage);
        }

        output.flush();
      } finally {
        output.close();
        input.close();
      }

      File voiceZipFile = player.getVoiceZipFile();
      voiceZipFile.delete();
      tempFile.renameTo(voiceZipFile);

      publishProgress(100);

      return true;
    } catch (UnsupportedEncodingException e) {
    } catch (ClientProtocolException e) {
    } catch (IOException e) {
    }

    return false;
  }

  @Override
  protected void onProgressUpdate(Integer... progress) {
    // Runs on the UI thread, and updates are dropped when no listener is set.
    if (player.progressListener != null) {
      player.progressListener.onProgress(progress[0]);
    }
  }

  @Override
  protected void onPostExecute(Boolean done) {
    onDownloadDone(done);
  }

  /**
   * Runs after both success and failure.
   */
  protected void onDownloadDone(Boolean done) {
    player.downloading = false;
    player.progressListener = null;
  }

}
