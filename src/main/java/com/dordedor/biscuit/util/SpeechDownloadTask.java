/*
 * Downloads speech audio for one text into a given file on an AsyncTask background thread, and
 * reports the outcome to a FetchCallback on the UI thread. doInBackground returns true when the
 * file already exists or when a 200 response was fully copied into it, and false otherwise.
 * onPostExecute then hands that Boolean to onSpeechFetched, which forwards it to the callback.
 */
package com.dordedor.biscuit.util;

import android.os.AsyncTask;

import com.dordedor.biscuit.BiscuitApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class SpeechDownloadTask extends AsyncTask<String, Integer, Boolean> {

  final SpeechFetcher fetcher;
  final FetchCallback callback;
  final File file;

  SpeechDownloadTask(SpeechFetcher fetcher, File file, FetchCallback callback) {
    this.fetcher = fetcher;
    this.file = file;
    this.callback = callback;
  }

  @Override
  protected Boolean doInBackground(String... params) {
    try {
      // An existing file counts as success, and no request is made.
      if (file.exists()) {
        return true;
      }
      // params[0] is the text passed to execute. For example, "good morning" is encoded as
      // good+morning and then becomes good%20morning.
      String uri =
          String.format(
              BiscuitApplication.ttsUrl + "?tl=en&q=%s",
              URLEncoder.encode(params[0], "UTF-8"))
              .replace("+", "%20");
      HttpPost httpPost = new HttpPost(uri);
      List<NameValuePair> names = new ArrayList<NameValuePair>();
      httpPost.setHeader("User-Agent", "Mozilla/5.0");
      // The POST body is an empty form, and the text travels only in the query string.
      httpPost.setEntity(new UrlEncodedFormEntity(names, "UTF-8"));

      // DO SERVER REQUEST HERE
      HttpClient httpClient = new DefaultHttpClient();
      // Both the connection and the socket read wait up to 10 seconds.
      httpClient.getParams().setParameter("http.connection.timeout", 10000);
      httpClient.getParams().setParameter("http.socket.timeout", 10000);
      HttpResponse httpResponse = httpClient.execute(httpPost);
      // Any other status returns false without creating the file.
      if (httpResponse.getStatusLine().getStatusCode() == 200) {
        FileOutputStream fos = new FileOutputStream(file);
        InputStream is = httpResponse.getEntity().getContent();
        byte[] buffer = new byte[1024];
        int length = 0;
        // A failure midway through the copy deletes the partial file, so a later call fetches
        // again.
        try {
          while ((length = is.read(buffer)) > 0) {
            fos.write(buffer, 0, length);
          }
          fos.flush();
        } finally {
          fos.close();
          is.close();
        }
        return true;
      }
    } catch (IllegalStateException ise) {
    } catch (IOException ioe) {
      file.delete();
    }
    return false;
  }

  @Override
  protected void onPostExecute(Boolean result) {
    onSpeechFetched(result);
  }

  protected void onSpeechFetched(Boolean result) {
    callback.onResult(result);
  }

}
