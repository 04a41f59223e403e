/*
 * Every public verb goes through send, which records the current generation and runs the request
 * on the cached pool. It passes the outcome to deliver, which posts it to the main thread and
 * drops it if cancel or reset moved the generation in the meantime. The session cookie is held in
 * a volatile field and in SharedPreferences under "sessionCookie". It is loaded at construction
 * and replaced by each Set-Cookie reply.
 */
package com.dordedor.login;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP transport for ApiClient, over HttpURLConnection (the framework's own Apache classes clash
 * with HttpClient 4.5). Requests run on a worker thread and callbacks are posted to the main
 * thread; the server session cookie is kept until reset(). get/delete send the params as a query,
 * post/put as a form, postJson as a JSON body. An error reply {message, detail} becomes a
 * LoginResult; transport and parse failures become NETWORK_ERROR, PARSE_ERROR or UNKNOWN_ERROR.
 */
public class RestClient {

  private final String baseUrl;
  private final SharedPreferences preferences;
  /**
   * A cached pool gives each request an idle or new thread, so requests run in parallel and may
   * finish in any order.
   */
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Written by worker threads and by reset, and read by workers, hence volatile.
   */
  private volatile String sessionCookie;
  /**
   * Bumped by cancel; a reply whose recorded value no longer matches is not delivered.
   */
  private volatile int generation;

  public RestClient(String baseUrl, SharedPreferences preferences) {
    this.baseUrl = baseUrl;
    this.preferences = preferences;
    // Restores a session saved by an earlier run, or null if none was stored.
    sessionCookie = preferences.getString("sessionCookie", null);
  }

  public void get(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    // Empty or null params still leave a trailing '?', e.g. "/words" becomes "/words?".
    send("GET", path + "?" + form(params), null, null, callback);
  }

  public void delete(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send("DELETE", path + "?" + form(params), null, null, callback);
  }

  public void post(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send("POST", path, "application/x-www-form-urlencoded", form(params), callback);
  }

  public void put(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send("PUT", path, "application/x-www-form-urlencoded", form(params), callback);
  }

  public void postJson(String path, JSONObject json, LoginCallback callback, Class<?> resultType) {
    // Unlike the form verbs, a null json throws here on the calling thread.
    send("POST", path, "application/json", json.toString(), callback);
  }

  /**
   * Answers still in flight are dropped.
   */
  public void cancel() {
    // Requests already running still complete; only their callbacks are skipped.
    generation++;
  }

  /**
   * Forgets the server session.
   */
  public void reset() {
    // Cancelling first means no callback for a request sent before the reset arrives after it.
    cancel();
    sessionCookie = null;
    preferences.edit().remove("sessionCookie").apply();
  }

  private static String form(JSONObject params) {
    StringBuilder form = new StringBuilder();
    try {
      // Null params gives "", and keys whose value is JSON null are skipped. Other pairs are
      // URL-encoded and joined with '&', e.g. {a:1, b:"x y"} gives "a=1&b=x+y", in the
      // JSONObject's key order.
      for (Iterator<String> keys = params == null ? null : params.keys(); keys != null && keys.hasNext(); ) {
        String key = keys.next();
        if (!params.isNull(key))
          form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
              .append('=').append(URLEncoder.encode(params.opt(key).toString(), "UTF-8"));
      }
    } catch (IOException ignored) {
    }
    return form.toString();
  }

  private void send(final String method, final String path, final String type, final String body,
      final LoginCallback callback) {
    // Read on the caller's thread before queuing, so a cancel after this call drops the reply even
    // if the request has not started yet.
    final int sent = generation;
    executor.execute(new Runnable() {
      @Override
      public void run() {
        LoginResult error = null;
        JSONObject result = null;
        try {
          HttpURLConnection http = (HttpURLConnection) new URL(baseUrl + path).openConnection();
          // A timeout surfaces as an IOException and so reaches the callback as NETWORK_ERROR.
          http.setConnectTimeout(30000);
          http.setReadTimeout(30000);
          http.setRequestMethod(method);
          http.setRequestProperty("Accept", "application/json");
          if (sessionCookie != null)
            http.setRequestProperty("Cookie", sessionCookie);
          // Only post, put and postJson pass a body; get and delete pass null.
          if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", type + "; charset=utf-8");
            OutputStream out = http.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
          }
          int status = http.getResponseCode();
          // Only the first value of a Set-Cookie header is kept, cut at its first ';'. So
          // "sid=abc; Path=/" stores "sid=abc" in memory and in the preferences.
          for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet())
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
              preferences.edit().putString("sessionCookie", sessionCookie = header.getValue().get(0).split(";")[0]).apply();
          // A non-2xx reply is read from the error stream, which may be null; read then returns
          // "", which errorOf turns into UNKNOWN_ERROR.
          String reply = read(status / 100 == 2 ? http.getInputStream() : http.getErrorStream());
          if (status / 100 == 2) {
            // An empty or blank 2xx body counts as {}, so a 204 yields an empty object, not
            // PARSE_ERROR.
            result = new JSONObject(reply.trim().length() == 0 ? "{}" : reply);
          } else {
            error = errorOf(reply);
          }
        } catch (IOException e) {
          error = LoginResult.NETWORK_ERROR;
        } catch (JSONException e) {
          error = LoginResult.PARSE_ERROR;
        } catch (RuntimeException e) {
          error = LoginResult.UNKNOWN_ERROR;
        }
        // On every path that reaches here, exactly one of error and result is non-null.
        deliver(sent, callback, error, result);
      }
    });
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // Reads until end of stream; a null stream reads as an empty string.
    for (int n; in != null && (n = in.read(buffer)) > 0; )
      bytes.write(buffer, 0, n);
    if (in != null)
      in.close();
    return bytes.toString("UTF-8");
  }

  private static LoginResult errorOf(String body) {
    try {
      // {"message":"Bad password"} gives that message with a null detail; JSON without "message",
      // or text that is not JSON, gives UNKNOWN_ERROR.
      JSONObject json = new JSONObject(body);
      return json.has("message") ? new LoginResult(json.getString("message"), json.optString("detail", null))
          : LoginResult.UNKNOWN_ERROR;
    } catch (JSONException e) {
      return LoginResult.UNKNOWN_ERROR;
    }
  }

  private void deliver(final int sent, final LoginCallback callback, final LoginResult error, final JSONObject result) {
    mainHandler.post(new Runnable() {
      @Override
      @SuppressWarnings("unchecked")
      public void run() {
        // Checked on the main thread when the post runs, so a cancel made after the request
        // finished but before this point still drops it; a null callback discards the outcome.
        if (sent == generation && callback != null)
          callback.onResult(error, result);
      }
    });
  }

}
