/*
 * Opens the settings screen from the main screen's menu. It checks the rows, the change-password
 * and dictionary screens they start, the voice-data download, the notification and background
 * switches, logout, and the support, rate and help links. Each test runs against a fresh
 * BackendServer, whose users map holds accounts and passwords and is checked directly. A test
 * signs up through ContextCache when a row needs an account, and clears the session when it does
 * not. Asynchronous results are awaited with the local await helper, which alternates draining the
 * main looper with short sleeps.
 */
package com.dordedor.biscuit.controller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AsyncCookieDatabase;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.controller.StartActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.SharedVoicePlayer;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;
import com.dordedor.standin.BackendServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * The settings screen as the main screen's menu opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private BackendServer server;
	/**
	 * Taken once from getInstance; the logout test reads its token after the screen has logged
	 * out, so it relies on this being the instance the screens use.
	 */
	private ContextCache account;
	private BiscuitPreferences preferences;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer().start(0);
		BiscuitApplication.apiBaseUrl = server.baseUrl();
		AppTestSupport.reset();
		account = ContextCache.getInstance(app);
		preferences = new BiscuitPreferences(app);
		preferences.getDictionarySelected().put(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 1000 times, draining posted work and then sleeping 10 ms, which gives a
	 * condition roughly ten seconds plus idle time. It fails with "no answer" if the condition
	 * never holds, and idles once more so that work posted by the final step runs before the
	 * caller asserts.
	 */
	private static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			AppTestSupport.idle();
			Thread.sleep(10);
		}
		assertTrue("no answer", done.getAsBoolean());
		AppTestSupport.idle();
	}

	private void signUp(String email, String password, String name) throws Exception {
		// Starts as UNKNOWN_ERROR, so if the callback never writes it the check below fails; a
		// successful registration must report a null result.
		final LoginResult[] error = { LoginResult.UNKNOWN_ERROR };
		final boolean[] done = { false };
		account.registerAccount(email, password, name, new LoginCallback<Object>() {
			@Override
			public void onResult(LoginResult result, Object data) {
				error[0] = result;
				done[0] = true;
			}
		});
		await(() -> done[0]);
		assertEquals(null, error[0]);
	}

	/** Opens the main screen, then the settings through its menu. */
	private SettingActivity_ openSettings() throws Exception {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		AppTestSupport.idle();
		// clickMenuItem returns true only if the activity handled the item, so this also checks
		// that the settings entry exists.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_setting));
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The intent's target is checked before it is built, so a wrong destination fails here
		// rather than when the screen is cast.
		assertEquals(SettingActivity_.class.getName(), intent.getComponent().getClassName());
		SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class, intent).setup().get();
		AppTestSupport.idle();
		return settings;
	}

	/**
	 * Clicks through the preference with its screen, as a tap does, then idles so that any dialog
	 * or activity it starts is recorded; an unknown key yields a null preference and fails on the
	 * call.
	 */
	private static void click(SettingActivity settings, String key) throws Exception {
		Preference preference = settings.findPreference(key);
		preference.performClick(settings.getPreferenceScreen());
		AppTestSupport.idle();
	}

	/**
	 * Expects the most recent dialog to be an AlertDialog with a message.
	 */
	private static String latestMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/**
	 * Builds whichever activity the intent names, loading the class from its component by
	 * reflection, so callers can cast it to the screen they expect.
	 */
	private static Activity build(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		AppTestSupport.idle();
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) throws Exception {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	@Test
	public void rowsShowTheAccountDictionaryAndVersion() throws Exception {
		signUp("ann@example.com", "secret", "Ann Lee");
		// Code "1" is the one the dictionary row must show as English → Korean.
		preferences.getDictionary().put("1");
		SettingActivity_ settings = openSettings();
		// The account rows are waited for before reading; onResume is then called directly, so
		// summaries set on resume reflect the signed-up account.
		await(() -> settings.findPreference("email") != null);
		settings.onResume();

		assertEquals("Ann Lee", settings.findPreference("userName").getSummary());
		assertEquals("ann@example.com", settings.findPreference("email").getSummary());
		assertEquals("English → Korean", settings.findPreference("dictionary").getSummary());
		assertEquals("Version 1.0", settings.findPreference("copyright").getSummary());

		// Once account state and session are cleared, the account row must lead to the auth
		// screen.
		account.clearAllState();
		account.clearSession();
		AppTestSupport.idle();
		SettingActivity_ skipped = openSettings();
		click(skipped, "account");
		Intent auth = shadowOf(skipped).getNextStartedActivity();
		assertEquals("com.dordedor.biscuit.controller.auth.AuthActivity_", auth.getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksTheFieldsThenChangesIt() throws Exception {
		signUp("bo@example.com", "old", "Bo");
		SettingActivity_ settings = openSettings();
		await(() -> settings.findPreference("changePassword") != null);
		click(settings, "changePassword");
		ChangePasswordActivity_ screen = (ChangePasswordActivity_) build(shadowOf(settings).getNextStartedActivity());

		// An empty form yields the empty-fields message; a confirmation that differs only in case
		// then yields the mismatch message, so the comparison is case-sensitive.
		screen.saveButton.performClick();
		assertEquals(app.getString(R.string.account_change_password_empty), latestMessage());
		screen.currentPasswordEdit.setText("old");
		screen.newPasswordEdit.setText("new");
		screen.newConfirmEdit.setText("neW");
		screen.saveButton.performClick();
		assertEquals(app.getString(R.string.account_change_password_mismatch), latestMessage());

		// Matching fields must change the password on the server, checked in its users map, and
		// the done dialog's OK button must finish the screen.
		screen.newConfirmEdit.setText("new");
		screen.saveButton.performClick();
		await(() -> app.getString(R.string.account_change_password_done).equals(latestMessage()));
		assertEquals("new", server.users.get("bo@example.com").password);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aChosenDictionaryShowsInTheRowAndServesLookups() throws Exception {
		ContextCache.getInstance(app).clearSession();
		SettingActivity_ settings = openSettings();
		click(settings, "dictionary");
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		DictionaryActivity_ screen = (DictionaryActivity_) build(picker);
		ListView list = screen.listView;
		// Row 1 of the picker must store code "1" and finish the picker.
		shadowOf(list).performItemClick(1);
		assertTrue(screen.isFinishing());
		assertEquals("1", preferences.getDictionary().get());
		// Separately built activities do not pass results to each other, so the picker's result is
		// handed back by hand before the summary is read.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, null);

		assertEquals("English → Korean", settings.findPreference("dictionary").getSummary());
		// A word added to the current box must get its meaning from the chosen dictionary.
		BoxManagerInstance.getInstance(app).addWordToCurrent("water");
		AppTestSupport.idle();
		assertEquals("n\u2402물", BoxManagerInstance.getInstance(app).getCurrentBox().getItem(0).getMeaning());
	}

	@Test
	public void voiceDataDownloadsWithProgressAndPlaysAWord() throws Exception {
		// Mounted storage lets the pack be written to external files; running AsyncTasks inline
		// makes the download synchronous; and the provider records every data source given to a
		// media player instead of decoding media.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final List<DataSource> played = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		// A box holding "apple" is created and synced before settings open, because that is the
		// word played at the end.
		signUp("cy@example.com", "pw", "Cy");
		BoxManagerInstance.getInstance(app).createBox("Fruits", "");
		AppTestSupport.idle();
		BoxManagerInstance.getInstance(app).findBoxByName("Fruits").insertItem(0, new Cookie("apple", ""));
		AppTestSupport.idle();
		final boolean[] synced = { false };
		account.syncBoxes((result, data) -> synced[0] = true);
		await(() -> synced[0]);
		SettingActivity_ settings = openSettings();
		// Without the pack, the voice row shows the no-voice title; its row view is bound now so
		// it can be rebound after the download.
		VoicePreference voice = (VoicePreference) settings.findPreference("voiceData");
		assertEquals(app.getString(R.string.setting_sound_no_voice), voice.getTitle().toString());
		android.view.View row = voice.getView(null, settings.getListView());
		AppTestSupport.idle();

		voice.performClick(settings.getPreferenceScreen());
		// The pack is small: one progress step of 99 %, then 100 % once it is in place.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// progress is private, so it is read by reflection; after all tasks drain the test expects
		// -1 and the pack file on disk.
		java.lang.reflect.Field progress = VoicePreference.class.getDeclaredField("progress");
		progress.setAccessible(true);
		assertEquals(99, progress.get(voice));
		AppTestSupport.idle();
		assertEquals(-1, progress.get(voice));

		assertTrue(new File(app.getExternalFilesDir(null), "voice.zip").exists());
		// The row bound without the pack is bound again and shows its checkbox.
		voice.getView(row, settings.getListView());
		assertEquals(android.view.View.VISIBLE, row.findViewById(android.R.id.checkbox).getVisibility());
		assertEquals(app.getString(R.string.setting_sound_voice), voice.getTitle().toString());
		// Playing a word must hand the player the path VoicePlayer gives for that word's file,
		// which is the first source recorded.
		SharedVoicePlayer.getInstance(app).playVoice("apple");
		AppTestSupport.idle();
		assertEquals(DataSource.toDataSource(VoicePlayer.getVoiceFile(app, "apple").getAbsolutePath()), played.get(0));
	}

	@Test
	public void switchesAndHoursAreStoredAndEnableTheirRows() throws Exception {
		ContextCache.getInstance(app).clearSession();
		SettingActivity_ settings = openSettings();
		// Notification rows start enabled. One click on the switch stores false and disables the
		// four dependent rows, and a second click enables them again.
		assertTrue(settings.findPreference("notificationCount").isEnabled());

		click(settings, "notification");
		assertFalse(preferences.getNotification().get());
		for (String key : new String[] { "notificationStartHour", "notificationEndHour", "notificationCount", "notificationMarkedOnly" }) {
			assertFalse(key, settings.findPreference(key).isEnabled());
		}
		click(settings, "notification");
		assertTrue(settings.findPreference("notificationStartHour").isEnabled());

		// The start-hour row opens a list dialog; picking position 9 must store "9" and show it as
		// 9:00 AM.
		click(settings, "notificationStartHour");
		ListView hours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(hours).performItemClick(9);
		AppTestSupport.idle();
		assertEquals("9", preferences.getNotificationStartHour().get());
		assertEquals("9:00 AM", settings.findPreference("notificationStartHour").getSummary());

		// One click turns the background switch off and disables its two dependent rows; the last
		// click, on a disabled row, only has to complete without error.
		click(settings, "watchInBG");
		assertFalse(preferences.getWatchInBG().get());
		assertFalse(settings.findPreference("bakeItHideNoti").isEnabled());
		assertFalse(settings.findPreference("bakeItStartOnBoot").isEnabled());
		click(settings, "bakeItHideNoti");
	}

	@Test
	public void logoutAfterConfirmingClearsTheDataAndRestarts() throws Exception {
		signUp("di@example.com", "pw", "Di");
		SettingActivity_ settings = openSettings();
		await(() -> settings.findPreference("logout") != null);
		click(settings, "logout");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.setting_account_logout_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Confirming logout must drop the token. The app must restart at the start screen with
		// exactly NEW_TASK and CLEAR_TOP, clear the box-synced flag and leave the local box
		// database empty.
		await(() -> !account.hasToken());
		// The restart is started from the application context; intents are skipped until one
		// targets the start screen, and null means none did.
		Intent restart = shadowOf(app).getNextStartedActivity();
		while (restart != null && !StartActivity_.class.getName().equals(restart.getComponent().getClassName())) {
			restart = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(restart);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
		assertFalse(account.isBoxSynced());
		assertTrue(AsyncCookieDatabase.getInstance(app).listBoxes().isEmpty());
	}

	@Test
	public void supportRateAndHelpOpenTheirIntents() throws Exception {
		ContextCache.getInstance(app).clearSession();
		SettingActivity_ settings = openSettings();
		// Support must open a SENDTO mail intent whose body is three blank lines followed by the
		// OS and app versions.
		click(settings, "support");
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@app.example", mail.getDataString());
		assertEquals("\n\n\nOS Version: " + Build.VERSION.SDK_INT + "\nApp Version: 1.0\n", mail.getStringExtra(Intent.EXTRA_TEXT));

		// Rate must open the market page for this package, and help must view the help URL
		// resource.
		click(settings, "rate");
		assertEquals("market://details?id=com.dordedor.biscuit", shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, "help");
		Intent help = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals(app.getString(R.string.setting_help_url), help.getDataString());
	}
}
