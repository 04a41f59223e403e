package com.dordedor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend server (the paths under BiscuitApplication.apiBaseUrl,
 * originally https://api1.wordapp.example/api/1/) and for the text-to-speech host
 * (BiscuitApplication.ttsUrl, originally http://translate.google.com/translate_tts) and the demo
 * video's player config host (BiscuitApplication.vimeoConfigUrl, originally
 * http://player.vimeo.com/video/%s/config) with the stream it names. Keeps users,
 * sessions (cookie "sid"), word lists and usage uploads in memory, on 127.0.0.1 only.
 * Run alone (org.json comes from android-all): mvn -q compile && mvn -q exec:java
 *   -Dexec.mainClass=com.dordedor.standin.BackendServer -Dexec.classpathScope=compile -Dexec.args=8080
 * then start the app with -Dbiscuit.apiBaseUrl=http://127.0.0.1:8080/api/1/
 * -Dbiscuit.ttsUrl=http://127.0.0.1:8080/translate_tts
 * -Dbiscuit.vimeoConfigUrl=http://127.0.0.1:8080/video/%s/config . Tests call start(0).
 * Sign-in tokens for loginFBApp/loginGoogle: any non-empty token, "fb:<email>" or "google:<email>".
 */
public class BackendServer {

  public static class User {
    public String id, email, password, fullName;
    public boolean purchased;
    public String purchaseToken;                             // google_token of the last purchase told
    public final List<JSONObject> boxes = new ArrayList<>(); // {id, revision, name, cookies}
  }

  public final Map<String, User> users = new HashMap<>();          // by e-mail, lower case
  public final Map<String, User> sessions = new HashMap<>();       // by sid
  public final List<String> resetRequests = new ArrayList<>();     // e-mails sent a reset link
  public final List<JSONObject> usage = new ArrayList<>();         // decoded "au" uploads
  public final List<String> spoken = new ArrayList<>();            // words asked of translate_tts
  public boolean speechCut;                                        // a test's: speech replies break off halfway
  public String expiredAppVersion;                                 // this app_version gets "app expired"
  private int nextId = 1;
  private HttpServer server;

  public static void main(String[] args) throws IOException {
    BackendServer s = new BackendServer();
    s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("backend stand-in at " + s.baseUrl() + ", speech at " + s.ttsUrl());
  }

  public synchronized BackendServer start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/api/1/", this::handle);
    server.createContext("/translate_tts", this::speak);
    server.createContext("/video/", this::video);
    server.start();
    return this;
  }

  public void stop() {
    server.stop(0);
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/1/";
  }

  public String ttsUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_tts";
  }

  public String vimeoConfigUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/video/%s/config";
  }

  /**
   * The video host: /video/<numeric id>/config answers the player config whose
   * request.files.h264.sd.url is /video/<id>.mp4, which answers a few bytes of video/mp4; any other
   * path gets 404.
   */
  private void video(HttpExchange ex) throws IOException {
    ex.getRequestBody().readAllBytes();
    String path = ex.getRequestURI().getPath();
    byte[] out = new byte[0];
    int status = 404;
    String type = "text/plain";
    if (path.matches("/video/[0-9]+/config")) {
      String id = path.split("/")[2];
      String stream = "http://127.0.0.1:" + server.getAddress().getPort() + "/video/" + id + ".mp4";
      try {
        out = new JSONObject().put("request", new JSONObject().put("files", new JSONObject()
            .put("h264", new JSONObject().put("sd", new JSONObject().put("url", stream))))).toString()
            .getBytes(StandardCharsets.UTF_8);
      } catch (JSONException e) {
        throw new IOException(e);
      }
      status = 200;
      type = "application/json";
    } else if (path.matches("/video/[0-9]+\\.mp4")) {
      out = new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
      status = 200;
      type = "video/mp4";
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  /**
   * The speech host: any method, ?tl=<lang>&q=<text>; answers audio/mpeg made of silent MPEG-1
   * Layer III frames, one per character of q (a missing q gets 400).
   */
  private void speak(HttpExchange ex) throws IOException {
    ex.getRequestBody().readAllBytes();
    String q;
    try {
      q = form(ex.getRequestURI().getRawQuery()).optString("q");
    } catch (JSONException e) {
      q = "";
    }
    byte[] out = new byte[0];
    if (q.isEmpty()) {
      ex.sendResponseHeaders(400, -1);
    } else {
      synchronized (this) {
        spoken.add(q);
      }
      out = new byte[417 * q.length()];                  // 128 kbit/s at 44.1 kHz: 417-byte frames
      for (int f = 0; f < out.length; f += 417) {
        out[f] = (byte) 0xFF;
        out[f + 1] = (byte) 0xFB;
        out[f + 2] = (byte) 0x90;
        out[f + 3] = (byte) 0xC4;                        // mono; side info and data left zero = silence
      }
      ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
      ex.sendResponseHeaders(200, out.length);
    }
    try (OutputStream os = ex.getResponseBody()) {
      // With speechCut set, only half the bytes follow a header that declared the full length, so
      // the reader gets a cut stream; a real speech host sends the whole body.
      os.write(out, 0, speechCut ? out.length / 2 : out.length);
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    int status = 200;
    byte[] out;
    String type = "application/json";
    try {
      String path = ex.getRequestURI().getPath().substring("/api/1/".length());
      byte[] body = ex.getRequestBody().readAllBytes();
      if (path.equals("au")) {
        out = upload(body).getBytes(StandardCharsets.UTF_8);
        type = "text/plain";
      } else if (path.equals("downloadVoice")) {
        out = voiceZip(form(ex.getRequestURI().getRawQuery()).optString("user_id"));
        type = "application/zip";
      } else {
        String text = new String(body, StandardCharsets.UTF_8);  // JSON, a form, or empty with a query
        JSONObject in = body.length == 0 ? form(ex.getRequestURI().getRawQuery())
            : String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")
            ? new JSONObject(text) : form(text);
        synchronized (this) {
          out = route(path, in, ex).toString().getBytes(StandardCharsets.UTF_8);
        }
      }
    } catch (Exception e) {
      Fail f = e instanceof Fail ? (Fail) e : new Fail(400, "bad request", String.valueOf(e));
      status = f.status;
      out = f.json().getBytes(StandardCharsets.UTF_8);
      type = "application/json";
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  static class Fail extends RuntimeException {
    final int status;
    final String detail;
    Fail(int status, String message, String detail) {
      super(message);
      this.status = status;
      this.detail = detail;
    }
    String json() {
      return "{\"message\":" + JSONObject.quote(getMessage()) + ",\"detail\":" + JSONObject.quote(detail) + "}";
    }
  }

  private Object route(String path, JSONObject in, HttpExchange ex) throws JSONException {
    if (expiredAppVersion != null && expiredAppVersion.equals(in.optString("app_version")))
      throw new Fail(410, "app expired", "This version is no longer supported. Please update the app.");
    switch (path) {
      case "users": {
        String email = in.optString("email").toLowerCase();
        if (email.isEmpty() || in.optString("password").isEmpty())
          throw new Fail(400, "invalid parameters", "E-mail and password are required.");
        if (users.containsKey(email))
          throw new Fail(409, "email taken", "This e-mail is already registered.");
        User u = newUser(email, in.optString("full_name"));
        u.password = in.optString("password");
        return new JSONObject().put("id", startSession(u, ex));
      }
      case "login": {
        User u = users.get(in.optString("email").toLowerCase());
        if (u == null || u.password == null || !u.password.equals(in.optString("password")))
          throw new Fail(401, "invalid login", "Wrong e-mail or password.");
        return new JSONObject().put("user_id", startSession(u, ex));
      }
      case "loginFBApp":
      case "loginGoogle": {
        String token = in.optString("access_token");
        if (token.isEmpty())
          throw new Fail(401, "invalid token", "Sign-in failed.");
        String email = token.substring(token.indexOf(':') + 1).toLowerCase();
        User u = users.containsKey(email) ? users.get(email) : newUser(email, email);
        return new JSONObject().put("user_id", startSession(u, ex));
      }
      case "resetPassword": {
        if (!users.containsKey(in.optString("email").toLowerCase()))
          throw new Fail(404, "unknown email", "No account uses this e-mail.");
        resetRequests.add(in.optString("email").toLowerCase());
        return new JSONObject();
      }
    }
    User u = sessions.get(sid(ex));
    if (u == null)
      throw new Fail(401, "not logged in", "");
    switch (path) {
      case "users/me":
        return new JSONObject().put("id", u.id).put("email", u.email)
            .put("full_name", u.fullName).put("has_password", u.password != null);
      case "users/me/password":
        if (u.password != null && !u.password.equals(in.optString("old_password")))
          throw new Fail(403, "wrong password", "The current password is wrong.");
        if (in.optString("password").isEmpty())
          throw new Fail(400, "invalid parameters", "A new password is required.");
        u.password = in.optString("password");
        return new JSONObject();
      case "logout":
        sessions.remove(sid(ex));
        return new JSONObject();
      case "users/me/browser_extension_state":
        return new JSONObject().put("state", u.purchased ? "own it" : "never used");
      case "purchase/browser_extension":
        u.purchased = true;
        u.purchaseToken = in.optString("google_token");
        return new JSONObject();
      case "syncCookieBoxes":
        return new JSONObject().put("boxes", sync(u, in.getJSONArray("boxes")));
    }
    throw new Fail(404, "not found", path);
  }

  private User newUser(String email, String fullName) throws JSONException {
    User u = new User();
    u.id = String.valueOf(nextId++);
    u.email = email;
    u.fullName = fullName;
    addBox(u, "Biscuit Box", new JSONArray());
    users.put(email, u);
    return u;
  }

  /** A new word list of the user's, at its first revision. */
  private JSONObject addBox(User u, String name, JSONArray cookies) throws JSONException {
    JSONObject box = new JSONObject().put("id", String.valueOf(nextId++)).put("revision", 1)
        .put("name", name).put("cookies", cookies);
    u.boxes.add(box);
    return box;
  }

  private String startSession(User u, HttpExchange ex) {
    String sid = UUID.randomUUID().toString();
    sessions.put(sid, u);
    ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
    return u.id;
  }

  private static String sid(HttpExchange ex) {
    String cookies = ex.getRequestHeaders().getFirst("Cookie");
    for (String c : cookies == null ? new String[0] : cookies.split(";\\s*"))
      if (c.startsWith("sid="))
        return c.substring(4);
    return "";
  }

  private static JSONObject form(String raw) throws IOException, JSONException {
    JSONObject q = new JSONObject();
    for (String kv : raw == null ? new String[0] : raw.split("&")) {
      int eq = kv.indexOf('=');
      if (eq > 0)
        q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
    }
    return q;
  }

  private JSONObject find(User u, String id) {
    for (JSONObject b : u.boxes)
      if (b.optString("id").equals(id))
        return b;
    return null;
  }

  /**
   * Answers entry i for request entry i: null = drop the local box, {id, revision} = accepted,
   * a full box = the server's version wins. Server boxes the device does not know follow at the end.
   */
  private JSONArray sync(User u, JSONArray req) throws JSONException {
    JSONArray reply = new JSONArray();
    List<JSONObject> seen = new ArrayList<>();
    for (int i = 0; i < req.length(); i++) {
      JSONObject b = req.getJSONObject(i);
      JSONObject s = b.has("id") ? find(u, b.getString("id")) : null;
      if (b.optBoolean("deleted") || (b.has("id") && s == null)) {
        u.boxes.remove(s);
        reply.put(JSONObject.NULL);
        continue;
      }
      if (s == null) {
        for (JSONObject o : u.boxes)   // a new box named like a server box joins it
          if (o.getString("name").equalsIgnoreCase(b.getString("name")) && !seen.contains(o))
            s = o;
        if (s == null) {
          s = addBox(u, b.getString("name"), b.getJSONArray("cookies"));
          reply.put(new JSONObject().put("id", s.getString("id")).put("revision", 1));
        } else {
          JSONArray cookies = s.getJSONArray("cookies");
          for (int c = 0; c < b.getJSONArray("cookies").length(); c++)
            cookies.put(b.getJSONArray("cookies").get(c));
          s.put("revision", s.getInt("revision") + 1);
          reply.put(s);
        }
      } else if (b.getInt("revision") != s.getInt("revision")) {
        reply.put(s);
      } else if (b.has("name")) {
        s.put("name", b.getString("name")).put("cookies", b.getJSONArray("cookies"))
            .put("revision", s.getInt("revision") + 1);
        reply.put(new JSONObject().put("id", s.getString("id")).put("revision", s.getInt("revision")));
      } else {
        reply.put(new JSONObject().put("id", s.getString("id")).put("revision", s.getInt("revision")));
      }
      seen.add(s);
    }
    for (JSONObject s : u.boxes)
      if (!seen.contains(s))
        reply.put(s);
    return reply;
  }

  /** Undoes UsageLogger.compress: subtract i at the scrambled positions, then inflate. */
  private String upload(byte[] data) throws Exception {
    for (int i = 1, n = 1; i < data.length; i += n, n = n == 5 ? 1 : n + 1)
      data[i] = (byte) ((data[i] - i) & 0xff);
    Inflater inflater = new Inflater();
    inflater.setInput(data);
    ByteArrayOutputStream json = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    while (!inflater.finished()) {
      int n = inflater.inflate(buf);
      if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
        throw new IOException("truncated upload");
      json.write(buf, 0, n);
    }
    inflater.end();
    synchronized (this) {
      usage.add(new JSONObject(json.toString("UTF-8")));
    }
    return "1";
  }

  private synchronized byte[] voiceZip(String userId) throws IOException, JSONException {
    User user = null;
    for (User u : users.values())
      if (u.id.equals(userId))
        user = u;
    if (user == null)
      throw new Fail(404, "unknown user", userId);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      java.util.Set<String> words = new java.util.LinkedHashSet<>();
      for (JSONObject b : user.boxes)
        for (int c = 0; c < b.getJSONArray("cookies").length(); c++)
          words.add(b.getJSONArray("cookies").getJSONObject(c).optString("w"));
      words.remove("");
      for (String w : words) {
        zip.putNextEntry(new ZipEntry(w + ".mp3"));
        zip.write(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0});  // placeholder MP3 frame header
        zip.closeEntry();
      }
    }
    return bytes.toByteArray();
  }
}
