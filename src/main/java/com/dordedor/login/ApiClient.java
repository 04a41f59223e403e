package com.dordedor.login;

import org.json.JSONObject;

public class ApiClient {

  RestClient client;
  private String pathPrefix = "";

  public void cancel() {
    // Requires client to be set; no instance is created here.
    client.cancel();
  }

  public final void setPathPrefix(String pathPrefix) {
    this.pathPrefix = pathPrefix;
  }

  public void get(String path, JSONObject params, LoginCallback callback) {
    // pathPrefix, empty by default, is prepended to every path.
    client.get(pathPrefix + path, params, callback, JSONObject.class);
  }

  public void post(String path, JSONObject params, LoginCallback callback) {
    client.post(pathPrefix + path, params, callback, JSONObject.class);
  }

  public void put(String path, JSONObject params, LoginCallback callback) {
    client.put(pathPrefix + path, params, callback, JSONObject.class);
  }

  public void delete(String path, JSONObject params, LoginCallback callback) {
    client.delete(pathPrefix + path, params, callback, JSONObject.class);
  }

  /**
   * Sends the object itself as a JSON body, for nested payloads such as syncCookieBoxes.
   */
  public void postJson(String path, JSONObject json, LoginCallback callback) {
    client.postJson(pathPrefix + path, json, callback, JSONObject.class);
  }

  /**
   * A bare POST, as used for "logout".
   */
  public void request(String path, JSONObject params, LoginCallback callback) {
    client.post(pathPrefix + path, params, callback, JSONObject.class);
  }

  /**
   * Drops the server session, at logout.
   */
  public void reset() {
    client.reset();
  }

}
