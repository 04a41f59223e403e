/*
 * Records app usage as a JSON array of session objects and uploads it from time to time. The
 * current session, kept as the array's last element, collects counters and word lists.
 * resumeSession and endSession are driven by the helper's syncSubject and disconnectSubject, and
 * endSession saves the array to the au preference. loadSession must run before any count, since it
 * sets sessions and currentSession. Uploads send every session except the current one as deflated,
 * byte-shifted JSON.
 */
package com.dordedor.biscuit.util;

import android.content.Context;
import android.os.Build;

import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.login.AppUtils;
import com.dordedor.login.JsonBuilder;

import java.io.IOException;
import java.util.zip.Deflater;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageLogger {

    Context context;
    BakeItActivityHelper helper;
    BiscuitPreferences preferences;

    /**
     * Ordered oldest first; each entry has "df" (start millis) and, once ended, "dt".
     */
    private JSONArray sessions;
    private JSONObject currentSession;
    private long sessionStartTime;
    private boolean uploading;

    /**
     * Stamps a new session with the current time under "df" and appends it, making it both the
     * last entry and the current one; nothing is saved until endSession.
     */
    private void newSession() {
        currentSession = new JSONObject();
        sessions.put(currentSession);

        long currentTime = System.currentTimeMillis();
        try {
            currentSession.put("df", currentTime);
        } catch (JSONException e) {
        }
    }

    void registerListeners() {
        this.helper.disconnectSubject.subscribe(new UsageSessionEndHandler(this));
        this.helper.syncSubject.subscribe(new UsageSessionStartHandler(this));
    }

    final void resumeSession() {
        // If the last session ended more than 12 hours ago, start a new session.
        long endTime = currentSession.optLong("dt", 0);
        // A session that was never ended has no "dt" and simply continues. For example, a session
        // ended at 10:00 and resumed at 23:00 is 46,800,000 ms old, which is above 43,200,000, so
        // a new one starts.
        if (endTime != 0 && System.currentTimeMillis() - endTime > 12 * 3600 * 1000) {
            newSession();
        }

        // If the first session is older than a week or there are more than 10 sessions, save to the server.
        if (sessions.length() > 1) {
            // optLong gives 0 for a missing "df", so such a first entry always counts as older
            // than a week.
            long firstTime = 0;
            try {
                firstTime = sessions.getJSONObject(0).optLong("df");
            } catch (JSONException e) {
            }
            // 604,800,000 ms is seven days and still fits in an int; eleven sessions trigger an
            // upload whatever their age.
            if (System.currentTimeMillis() - firstTime > 7 * 24 * 3600 * 1000 ||
                    sessions.length() > 10) {
                uploadSession();
            }
        }

        // Reset on every resume, so "rt" sums only foreground stretches.
        sessionStartTime = System.currentTimeMillis();
    }

    final void endSession() {
        // Duration is rounded to whole seconds: 1,499 ms adds 1 and 1,500 ms adds 2.
        int sessionTime = (int) Math.round((System.currentTimeMillis() - sessionStartTime) / 1000.0);
        incrementCount("rc");
        addToCount("rt", sessionTime);

        long currentTime = System.currentTimeMillis();
        try {
            // Rewritten on every end, so it holds the latest stop; resumeSession measures the
            // 12-hour gap from this value.
            currentSession.put("dt", currentTime);
        } catch (JSONException e) {
        }

        // The whole array, current session included, is stored as text; this is the only place
        // sessions are saved.
        preferences.getAu().put(sessions.toString());
    }

    /**
     * Runs the POST on the calling thread; a call made while another is in progress returns at
     * once.
     */
    void uploadSession() {
        if (uploading) {
            return;
        }
        uploading = true;

        HttpClient client = createHttpClient();

        HttpPost request = new HttpPost(BiscuitApplication.apiBaseUrl + "au");
        request.setEntity(new ByteArrayEntity(buildUploadPayload()));
        request.setHeader(new BasicHeader("Content-Type", "application/octet-stream"));

        try {
            HttpResponse response = client.execute(request);
            String result = EntityUtils.toString(response.getEntity());
            // Only a body of exactly "1" counts as success, and then the sent sessions are
            // dropped. Any other body, or a protocol or I/O error, keeps them for the next
            // attempt.
            if ("1".equals(result)) {
                sessions = new JSONArray();
                sessions.put(currentSession);
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        client.getConnectionManager().shutdown();

        uploading = false;
    }

    private byte[] buildUploadPayload() {
        // Upload all except for the current one.
        JSONArray au = new JSONArray();
        // Stops one short of the end: with 3 sessions, only entries 0 and 1 are sent; with 1
        // session, au is empty.
        for (int i = 0; i < sessions.length() - 1; i++) {
            au.put(sessions.optJSONObject(i));
        }

        JsonBuilder json = new JsonBuilder()
                .putObject("ul", AppUtils.getDeviceId())
                .putObject("va", "And " + AppUtils.getAppVersion(context))
                .putObject("vo", "And " + Build.VERSION.RELEASE)
                .putObject("vh", Build.MODEL)
                .putObject("au", au);

        ContextCache account = ContextCache.getInstance(context);
        // Box-synced accounts send the stored local id under "uil"; all others send the account
        // user id under "ui".
        if (account.isBoxSynced()) {
            json.putObject("uil", preferences.getLocalUserId().get());
        } else {
            json.putObject("ui", account.getUserId());
        }

        return compress(json.toString().getBytes());
    }

    private byte[] compress(byte[] data) {
        if (data.length == 0) {
            return data;
        }

        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();

        // A single deflate call writes into a buffer twice the input size, and the output is
        // trimmed to the bytes written.
        byte[] temp = new byte[data.length * 2];
        int count = deflater.deflate(temp);
        data = new byte[count];
        System.arraycopy(temp, 0, data, 0, count);

        // Scramble the compressed bytes, stepping by 1..5 in turn.
        for (int i = 1, n = 1; i < count; i += n, n = n == 5 ? 1 : n + 1) {
            data[i] = (byte) ((data[i] + i) & 0xff);
        }
        return data;
    }

    private HttpClient createHttpClient() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        registry.register(new Scheme("https", socketFactory, 443));

        HttpParams params = new BasicHttpParams();

        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(manager, null);
    }

    /**
     * Each count method adds 1 to one key of the current session; values reach storage only at
     * endSession.
     */
    public void countVideoDisplay() {
        incrementCount("vdi");
    }

    public void countBakeAll() {
        incrementCount("ba");
    }

    public void countBakeMark() {
        incrementCount("bm");
    }

    public void countBakeRepeat() {
        incrementCount("br");
    }

    public void countBakeDelete() {
        incrementCount("bd");
    }

    public void countBakeSpeak() {
        incrementCount("bs");
    }

    public void countPlayUsed() {
        incrementCount("pu");
    }

    public void countChromeClick() {
        incrementCount("cc");
    }

    public void countCardDisplay() {
        incrementCount("cd");
    }

    public void countCardBack() {
        incrementCount("cb");
    }

    public void countCardRead() {
        incrementCount("cr");
    }

    public void countCardExpand() {
        incrementCount("ce");
    }

    public void countCardUp() {
        incrementCount("cu");
    }

    public void countCardMore() {
        incrementCount("cm");
    }

    public void countCardSwipeUp() {
        incrementCount("csu");
    }

    public void countCardSwipePrev() {
        incrementCount("csp");
    }

    public void countCardSwipeAgain() {
        incrementCount("csa");
    }

    public void countCardSwipeRight() {
        incrementCount("csr");
    }

    public void countErrorRead() {
        incrementCount("er");
    }

    public void countErrorUpload() {
        incrementCount("eu");
    }

    public void countErrorMore() {
        incrementCount("em");
    }

    public void countVoiceEnter() {
        incrementCount("vee");
    }

    public void countVoicePlay() {
        incrementCount("vep");
    }

    public void countVoiceInput() {
        incrementCount("vei");
    }

    public void countVideoDeleted() {
        incrementCount("vde");
    }

    private void addToCount(String key, int count) {
        int value = currentSession.optInt(key, 0);
        try {
            currentSession.put(key, value + count);
        } catch (JSONException e) {
        }
    }

    private void incrementCount(String key) {
        int value = currentSession.optInt(key, 0);
        try {
            currentSession.put(key, value + 1);
        } catch (JSONException e) {
        }
    }

    private void appendToList(String key, String word) {
        // The list is created and attached on first use, and later words append to that same array
        // inside the session; duplicates are kept.
        JSONArray list = currentSession.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            try {
                currentSession.put(key, list);
            } catch (JSONException e) {
            }
        }
        list.put(word);
    }

    public void addWordAdded(String word) {
        appendToList("wa", word);
    }

    public void addWordPlayed(String word) {
        appendToList("wp", word);
    }

    void loadSession() {
        // On first load, a stored value that fails to parse leaves sessions null, so the code
        // falls back to an empty array and a fresh session.
        String serialized = preferences.getAu().get();
        if (!"".equals(serialized)) {
            try {
                sessions = new JSONArray(serialized);
            } catch (JSONException e) {
            }
        }
        if (sessions == null) {
            sessions = new JSONArray();
        }

        if (sessions.length() == 0) {
            newSession();
        } else {
            try {
                // Resumes the last stored entry; if it is not an object, the whole history is
                // dropped and a new session begins.
                currentSession = sessions.getJSONObject(sessions.length() - 1);
            } catch (JSONException e) {
                sessions = new JSONArray();
                newSession();
            }
        }
    }

}
