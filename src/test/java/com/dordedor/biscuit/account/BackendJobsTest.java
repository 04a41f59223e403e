package com.dordedor.biscuit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.controller.StartActivity_;
import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.biscuit.util.AppUsageLogger;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.dordedor.standin.BackendServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account jobs behind the screens, through ContextCache against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private BackendServer server;
  /**
   * Replaced by fresh() whenever a test points the app at another server, so the tests always use
   * this field.
   */
  private ContextCache account;

  @Before
  public void setUp() throws Exception {
    // Port 0 is passed, and the URL the app uses is read back from the server.
    server = new BackendServer().start(0);
    account = fresh(server.baseUrl());
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Points the app at baseUrl, with the app's singletons made afresh. */
  private ContextCache fresh(String baseUrl) throws Exception {
    // The URL is set before the singletons are dropped, so it is already in place when they are
    // made again.
    BiscuitApplication.apiBaseUrl = baseUrl;
    AppTestSupport.reset();
    return ContextCache.getInstance(app);
  }

  private static void settle() throws Exception {
    AppTestSupport.idle();
  }

  /**
   * Lets a lambda hand call()'s callback to whichever account method is under test.
   */
  interface Call {
    void run(LoginCallback<Object> callback);
  }

  /** Runs one account job and returns its error (null on success). */
  private static LoginResult call(Call job) throws Exception {
    // Arrays are used because the anonymous callback can only capture effectively final locals,
    // yet it must pass its result out.
    final LoginResult[] error = new LoginResult[1];
    final boolean[] done = new boolean[1];
    job.run(new LoginCallback<Object>() {
      @Override
      public void onResult(LoginResult result, Object data) {
        error[0] = result;
        done[0] = true;
      }
    });
    // Replies come on other threads and the callback is posted to the main looper, so the loop
    // idles that looper between sleeps; 1000 rounds of 10 ms allow about 10 seconds.
    for (int i = 0; i < 1000 && !done[0]; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("no answer", done[0]);
    // Work the job queued after answering is finished here, so it cannot leak into the test's next
    // step.
    settle();
    return error[0];
  }

  private LoginResult signUp(final String email, final String password, final String name) throws Exception {
    return call(cb -> account.registerAccount(email, password, name, cb));
  }

  private LoginResult login(final String email, final String password) throws Exception {
    return call(cb -> account.loginWithEmail(email, password, cb));
  }

  private LoginResult sync() throws Exception {
    return call(cb -> account.syncBoxes(cb));
  }

  /**
   * Each entry is "name:word count", for example "Verbs:2".
   */
  private List<String> localBoxes() {
    List<String> names = new ArrayList<String>();
    for (Object box : account.boxStore.getBoxes())
      names.add(((ItemList) box).getName() + ":" + ((ItemList) box).size());
    return names;
  }

  private List<String> serverBoxes(String email) throws Exception {
    List<String> names = new ArrayList<String>();
    for (JSONObject box : server.users.get(email).boxes)
      names.add(box.getString("name") + ":" + box.getJSONArray("cookies").length());
    return names;
  }

  @Test
  public void signUpThenFetchTheCurrentUser() throws Exception {
    account.clearSession();  // skipped at first, signs up later
    assertNull(signUp("ann@example.com", "secret", "Ann Lee"));
    assertTrue(account.isBoxSynced());
    assertFalse(account.isSignedIn());
    assertEquals(server.users.get("ann@example.com").id, account.getUserId());
    assertNull(call(cb -> account.fetchCurrentUser(cb)));
    assertEquals("Ann Lee", account.getFullName());
    assertEquals("ann@example.com", account.getEmail());
    assertTrue(account.hasPassword());
    // A second sign-up with the same e-mail is refused, and the server's message reaches the
    // caller.
    assertEquals("email taken", signUp("ann@example.com", "other", "Ann").message);
  }

  @Test
  public void logInByEmailOrToken() throws Exception {
    signUp("bo@example.com", "secret", "Bo");
    account.clearAllState();
    LoginResult wrong = login("bo@example.com", "nope");
    // A wrong password comes back with a readable detail, and no token is kept.
    assertEquals("Wrong e-mail or password.", wrong.detail);
    assertFalse(account.hasToken());

    assertNull(login("bo@example.com", "secret"));
    assertTrue(account.isBoxSynced());
    assertFalse(account.isSignedIn());
    assertEquals(server.users.get("bo@example.com").id, account.getUserId());

    account.clearAllState();
    assertNull(call(cb -> account.loginWithGoogle("google:gina@example.com", cb)));
    assertEquals(server.users.get("gina@example.com").id, account.getUserId());

    server.expiredAppVersion = "And 1.0";
    assertEquals("app expired", login("bo@example.com", "secret").message);
  }

  @Test
  public void resetAndChangePassword() throws Exception {
    signUp("cy@example.com", "old", "Cy");
    assertNull(call(cb -> account.resetPassword("cy@example.com", cb)));
    assertEquals("[cy@example.com]", server.resetRequests.toString());
    assertEquals("unknown email", call(cb -> account.resetPassword("nobody@example.com", cb)).message);

    assertEquals("wrong password", call(cb -> account.changePassword("bad", "new", cb)).message);
    assertNull(call(cb -> account.changePassword("old", "new", cb)));
    account.clearAllState();
    // After the change the old password no longer logs in and the new one does.
    assertNotNull(login("cy@example.com", "old"));
    assertNull(login("cy@example.com", "new"));
  }

  @Test
  public void skipLoginMakesTheDefaultList() throws Exception {
    account.clearSession();
    assertTrue(account.isSignedIn());
    assertFalse(account.isBoxSynced());
    // Skipping login leaves just the one default list, with no words.
    assertEquals("[Biscuit Box:0]", localBoxes().toString());
    // The job returns the shared skippedLogin result itself, not an equal copy.
    assertSame(AccountManager.skippedLogin, call(cb -> account.fetchCurrentUser(cb)));
  }

  @Test
  public void syncCarriesListsWordsRenamesAndDeletesBetweenDevices() throws Exception {
    signUp("di@example.com", "pw", "Di");
    account.boxStore.createBox("Verbs", "");
    account.boxStore.createBox("Nouns", "");
    // Each settle lets the queued database writes land, so the following inserts and the sync see
    // them.
    settle();
    // Words go in at index 0, so "run" ends up first in Verbs, as the second device checks below.
    account.boxStore.findBoxByName("Verbs").insertItem(0, new Cookie("go", "v\u2402가다"));
    account.boxStore.findBoxByName("Verbs").insertItem(0, new Cookie("run", "v\u2402달리다"));
    account.boxStore.findBoxByName("Nouns").insertItem(0, new Cookie("book", "n\u2402책"));
    settle();
    assertNull(sync());
    assertEquals("[Biscuit Box:0, Verbs:2, Nouns:1]", serverBoxes("di@example.com").toString());
    // Server ids and revisions are now in SQLite: the next payload only refers to the boxes.
    JSONArray sent = account.cookies.toJson().getJSONArray("boxes");
    // After the first sync the payload carries the server's id for each list and leaves out
    // unchanged words.
    assertEquals(server.users.get("di@example.com").boxes.get(0).getString("id"), sent.getJSONObject(0).getString("id"));
    assertFalse(sent.getJSONObject(0).has("cookies"));

    // A second device: fresh database, same user.
    account.clearAllState();
    // Clearing all state empties the local database, as a new install would.
    assertTrue(account.cookies.listBoxes().isEmpty());
    assertNull(login("di@example.com", "pw"));
    assertEquals("[Biscuit Box:0, Verbs:2, Nouns:1]", localBoxes().toString());
    assertEquals("run", ((Cookie) account.boxStore.findBoxByName("Verbs").getItems().get(0)).getWord());

    // The rename and the delete reach the server only with the next sync.
    account.boxStore.renameBoxNamed("Verbs", "Actions");
    account.boxStore.deleteBoxNamed("Nouns");
    settle();
    assertNull(sync());
    assertEquals("[Biscuit Box:0, Actions:2]", serverBoxes("di@example.com").toString());

    // And the first device picks the changes up again.
    account.clearAllState();
    assertNull(login("di@example.com", "pw"));
    assertEquals("[Biscuit Box:0, Actions:2]", localBoxes().toString());
  }

  @Test
  public void logoutClearsLocalDataAndLoginState() throws Exception {
    signUp("ed@example.com", "pw", "Ed");
    login("ed@example.com", "pw");
    account.boxStore.createBox("Words", "");
    settle();
    // The session count is taken before the job, so the logout can be seen to remove exactly one
    // session.
    int sessions = server.sessions.size();
    account.syncBoxesQuietly();
    // Polls up to 100 times at 20 ms until the token is gone, settling each time.
    for (int i = 0; i < 100 && account.hasToken(); i++) {
      Thread.sleep(20);
      settle();
    }
    assertFalse(account.hasToken());
    assertFalse(account.isBoxSynced());
    assertTrue(account.cookies.listBoxes().isEmpty());
    assertEquals(sessions - 1, server.sessions.size());
    // The new list was uploaded before local data was cleared.
    assertEquals("[Biscuit Box:0, Words:0]", serverBoxes("ed@example.com").toString());
    // The app is sent back to the start screen.
    assertEquals(StartActivity_.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void notLoggedInFromTheServerLogsTheAppOut() throws Exception {
    signUp("fa@example.com", "pw", "Fa");
    server.sessions.clear();
    LoginResult error = call(cb -> account.fetchCurrentUser(cb));
    assertEquals("not logged in", error.message);
    // handleError needs an activity, so a bare one is built.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ApiErrorHandler.handleError(activity, error);
    assertFalse(account.hasToken());
    assertEquals(StartActivity_.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void usageUploadReachesTheServerAndIsClearedOnOne() throws Exception {
    // Written before fresh(), so the AppUsageLogger made afresh starts from these two stored
    // entries; only the first is expected at the server.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("au", "[{\"df\":1,\"dt\":2,\"ba\":3,\"wa\":[\"go\"]},{\"df\":5}]").commit();
    account = fresh(server.baseUrl());
    AppUsageLogger logger = AppUsageLogger.getInstance(app);
    logger.uploadSession();
    for (int i = 0; i < 500 && server.usage.isEmpty(); i++)
      Thread.sleep(10);
    settle();
    JSONObject sent = server.usage.get(0);
    assertEquals("[{\"df\":1,\"dt\":2,\"ba\":3,\"wa\":[\"go\"]}]", sent.getJSONArray("au").toString());
    assertEquals("And 1.0", sent.getString("va"));
    // Once the first upload has had its "1", the next one has nothing left to send.
    for (int i = 0; i < 500 && server.usage.size() < 2; i++) {
      logger.uploadSession();
      Thread.sleep(10);
    }
    // The second upload arrives with an empty "au" array.
    assertEquals(0, server.usage.get(1).getJSONArray("au").length());
  }

  @Test
  public void networkDownAndUnreadableReplies() throws Exception {
    server.stop();
    assertSame(LoginResult.NETWORK_ERROR, login("gu@example.com", "pw"));

    HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    junk.createContext("/", ex -> {
      byte[] page = "<html>gateway</html>".getBytes("UTF-8");
      // Paths ending in "login" get status 200 with an HTML body, and every other path gets 502
      // with the same body.
      ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("login") ? 200 : 502, page.length);
      ex.getResponseBody().write(page);
      ex.close();
    });
    junk.start();
    try {
      account = fresh("http://127.0.0.1:" + junk.getAddress().getPort() + "/api/1/");
      // A 200 answer that cannot be read gives PARSE_ERROR, while a 502 gives UNKNOWN_ERROR.
      assertSame(LoginResult.PARSE_ERROR, login("gu@example.com", "pw"));
      assertSame(LoginResult.UNKNOWN_ERROR, call(cb -> account.resetPassword("gu@example.com", cb)));
      // A user id is set first, so the sync gets the same 502 and ends with the syncing flag
      // cleared.
      account.setUserId("7");
      assertSame(LoginResult.UNKNOWN_ERROR, sync());
      assertFalse(account.syncing);
    } finally {
      junk.stop(0);
      server = new BackendServer().start(0);
    }
  }
}
