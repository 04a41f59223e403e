package com.dordedor.login;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP transport for ApiClient. Requests run on a worker thread and callbacks are posted to the
 * main thread; the server session lives in the cookie store until reset(). get/delete send the
 * params as a query, post/put as a form, postJson as a JSON body. An error reply
 * {message, detail} becomes a LoginResult; transport and parse failures become NETWORK_ERROR,
 * PARSE_ERROR or UNKNOWN_ERROR.
 */
public class RestClient {

  private final String baseUrl;
  private final BasicCookieStore cookies = new BasicCookieStore();
  private final CloseableHttpClient http;
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private volatile int generation;

  public RestClient(String baseUrl) {
    this.baseUrl = baseUrl;
    RequestConfig timeouts = RequestConfig.custom().setConnectTimeout(30000).setSocketTimeout(30000).build();
    http = HttpClients.custom().setDefaultCookieStore(cookies).setDefaultRequestConfig(timeouts).build();
  }

  public void get(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send(new HttpGet(baseUrl + path + query(params)), callback);
  }

  public void delete(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send(new HttpDelete(baseUrl + path + query(params)), callback);
  }

  public void post(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send(withForm(new HttpPost(baseUrl + path), params), callback);
  }

  public void put(String path, JSONObject params, LoginCallback callback, Class<?> resultType) {
    send(withForm(new HttpPut(baseUrl + path), params), callback);
  }

  public void postJson(String path, JSONObject json, LoginCallback callback, Class<?> resultType) {
    HttpPost request = new HttpPost(baseUrl + path);
    request.setEntity(new StringEntity(json.toString(), ContentType.APPLICATION_JSON));
    send(request, callback);
  }

  /**
   * Answers still in flight are dropped.
   */
  public void cancel() {
    generation++;
  }

  /**
   * Forgets the server session.
   */
  public void reset() {
    cancel();
    cookies.clear();
  }

  private static List<NameValuePair> pairs(JSONObject params) {
    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
    if (params != null) {
      for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
        String key = keys.next();
        if (!params.isNull(key))
          pairs.add(new BasicNameValuePair(key, params.opt(key).toString()));
      }
    }
    return pairs;
  }

  private static String query(JSONObject params) {
    StringBuilder query = new StringBuilder();
    for (NameValuePair pair : pairs(params)) {
      try {
        query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(pair.getName(), "UTF-8"))
            .append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
      } catch (IOException ignored) {
      }
    }
    return query.toString();
  }

  private static HttpRequestBase withForm(HttpEntityEnclosingRequestBase request, JSONObject params) {
    request.setEntity(new UrlEncodedFormEntity(pairs(params), java.nio.charset.StandardCharsets.UTF_8));
    return request;
  }

  private void send(final HttpRequestBase request, final LoginCallback callback) {
    final int sent = generation;
    request.setHeader("Accept", "application/json");
    executor.execute(new Runnable() {
      @Override
      public void run() {
        LoginResult error = null;
        JSONObject result = null;
        try {
          HttpResponse response = http.execute(request);
          int status = response.getStatusLine().getStatusCode();
          String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
          if (status / 100 == 2) {
            result = new JSONObject(body.trim().length() == 0 ? "{}" : body);
          } else {
            error = errorOf(body);
          }
        } catch (IOException e) {
          error = LoginResult.NETWORK_ERROR;
        } catch (JSONException e) {
          error = LoginResult.PARSE_ERROR;
        } catch (RuntimeException e) {
          error = LoginResult.UNKNOWN_ERROR;
        }
        deliver(sent, callback, error, result);
      }
    });
  }

  private static LoginResult errorOf(String body) {
    try {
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
        if (sent == generation && callback != null)
          callback.onResult(error, result);
      }
    });
  }

}
