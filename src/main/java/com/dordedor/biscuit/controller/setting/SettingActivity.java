/*
 * Hosts the settings screen. onCreate loads the preference layout and attaches a small listener
 * object to each row, and those listeners call back into this activity through package-private
 * fields and methods. Row state is recomputed rather than stored: updateTransferPreferences,
 * setBakeItRowsEnabled and setNotificationRowsEnabled derive titles and enabled flags from the
 * Dropbox and Evernote link state and saved values, and they run on create, on each resume and
 * from callbacks. Results from the Evernote login and the dictionary picker return through
 * onActivityResult, and account rows are added on resume once boxes are synced.
 */
package com.dordedor.biscuit.controller.setting;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.dictionary.DictionaryManager;
import com.dordedor.biscuit.d.DropboxSession;
import com.dordedor.biscuit.d.EvernoteSync;
import com.dordedor.biscuit.util.BakeItPreferenceActivity;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.login.AppUtils;
import com.evernote.client.android.EvernoteSession;

public class SettingActivity extends BakeItPreferenceActivity {
	/**
	 * The dropbox, evernote and account fields are read by the listener classes in this package
	 * through their settings reference.
	 */
	DropboxSession dropbox;
	EvernoteSync evernote;
	AccountManager account;
	BiscuitPreferences keys;
	DictionaryManager dictionaryManager;
	/**
	 * The no-argument constructor binds it to the looper of the thread creating the activity.
	 * DictionaryClickListener posts through it to defer the picker launch.
	 */
	final Handler handler = new Handler();
	private Preference dictionaryPreference;

	/**
	 * Nested preference screens open in their own dialog. This method shows an up arrow in that
	 * dialog's action bar and makes a tap on it dismiss the dialog.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupDialogHomeButton(PreferenceScreen screen) {
		Dialog dialog = screen.getDialog();
		ActionBar actionBar = dialog.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		View homeBtn = dialog.findViewById(android.R.id.home);
		// If no home view is found, the arrow still shows but no dismiss listener is attached.
		if (homeBtn != null) {
			// Walk up to the container that receives the home clicks
			if (homeBtn.getParent() instanceof FrameLayout) {
				// For example, with the home icon inside a FrameLayout inside a LinearLayout, the
				// listener goes on the LinearLayout; with only a FrameLayout parent, it goes on
				// the FrameLayout.
				homeBtn = (FrameLayout) homeBtn.getParent();
				if (homeBtn.getParent() instanceof LinearLayout) {
					homeBtn = (LinearLayout) homeBtn.getParent();
				}
			}
			homeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Enables the hide-notification and start-on-boot rows only while watching in background is
	 * on. Null means read the saved value, as onCreate and onResume do. The change listener passes
	 * the new value instead, because a change listener runs before the value is saved.
	 */
	void setBakeItRowsEnabled(Boolean watchInBackground) {
		if (watchInBackground == null) {
			watchInBackground = keys.getWatchInBG().get();
		}
		findPreference(keys.getBakeItHideNoti().key()).setEnabled(watchInBackground);
		findPreference(keys.getBakeItStartOnBoot().key()).setEnabled(watchInBackground);
	}

	/**
	 * Fills the account screen with four rows: name and email shown as summaries, plus
	 * change-password and logout actions.
	 */
	private void addAccountPreferences() {
		PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account");

		// Drop entries left from an earlier resume so they are not listed twice
		for (String key : new String[] { "userName", "email", "changePassword", "logout" }) {
			Preference existing = preferenceScreen.findPreference(key);
			if (existing != null) {
				preferenceScreen.removePreference(existing);
			}
		}

		Preference userNamePref = new Preference(this);
		userNamePref.setKey("userName");
		userNamePref.setTitle(R.string.setting_account_user_name);
		// Summaries are taken from the account at call time, so each resume that rebuilds the rows
		// shows current values.
		userNamePref.setSummary(account.getFullName());
		preferenceScreen.addPreference(userNamePref);

		Preference emailPref = new Preference(this);
		emailPref.setKey("email");
		emailPref.setTitle(R.string.setting_account_email);
		emailPref.setSummary(account.getEmail());
		preferenceScreen.addPreference(emailPref);

		Preference changePasswordPref = new Preference(this);
		changePasswordPref.setKey("changePassword");
		changePasswordPref.setTitle(R.string.setting_account_change_password_title);
		changePasswordPref.setOnPreferenceClickListener(new ChangePasswordClickListener(this));
		preferenceScreen.addPreference(changePasswordPref);

		// Logout goes through LogoutClickListener rather than opening the logout dialog
		// directly.
		Preference logoutPref = new Preference(this);
		logoutPref.setKey("logout");
		logoutPref.setTitle(R.string.setting_account_logout_title);
		logoutPref.setOnPreferenceClickListener(new LogoutClickListener(this));
		preferenceScreen.addPreference(logoutPref);
	}

	/**
	 * Uses the same null rule as setBakeItRowsEnabled, applied to the four notification rows:
	 * start hour, end hour, count and marked-only.
	 */
	final void setNotificationRowsEnabled(Boolean enabled) {
		if (enabled == null) {
			enabled = keys.getNotification().get();
		}

		findPreference(keys.getNotificationStartHour().key()).setEnabled(enabled);
		findPreference(keys.getNotificationEndHour().key()).setEnabled(enabled);
		findPreference(keys.getNotificationCount().key()).setEnabled(enabled);
		findPreference(keys.getNotificationMarkedOnly().key()).setEnabled(enabled);
	}

	final void syncAndLogout() {
		account.syncBoxesQuietly();
	}

	/**
	 * Opens a mail app through ACTION_SENDTO with a mailto URI, with device details in the body.
	 * If no app handles the intent, startActivity throws ActivityNotFoundException.
	 */
	final void sendSupportEmail() {
		Uri emailUri = Uri.parse("mailto:support@app.example");

		Intent intent = new Intent(Intent.ACTION_SENDTO, emailUri);
		intent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());
		startActivity(intent);
	}

	/**
	 * Three leading newlines put the details below blank lines. For example, API 19 yields
	 * "\n\n\nOS Version: 19\nApp Version: <version>\n".
	 */
	private String buildDeviceInfo() {
		final String NL = "\n";
		StringBuilder sb = new StringBuilder();
		sb.append(NL).append(NL).append(NL);
		sb.append("OS Version: ").append(Build.VERSION.SDK_INT);
		sb.append(NL).append("App Version: ").append(AppUtils.getAppVersion(this));
		sb.append(NL);
		return sb.toString();
	}

	/**
	 * For each service, the link state sets its link row title and turns its transfer rows on or
	 * off. For example, an unlinked Evernote gets the "link" title and disables export, peek
	 * export and import. Called on create, on resume, after unlinking and from the Evernote
	 * callbacks.
	 */
	final void updateTransferPreferences() {
		boolean dropboxLinked = dropbox.isLinked();
		if (dropboxLinked) {
			findPreference("dropbox_link").setTitle(R.string.setting_transfer_unlink);
		} else {
			findPreference("dropbox_link").setTitle(R.string.setting_transfer_link);
		}
		findPreference("dropbox_export").setEnabled(dropboxLinked);
		findPreference("dropbox_import").setEnabled(dropboxLinked);

		boolean evernoteLinked = evernote.isLinked();
		if (evernoteLinked) {
			findPreference("evernote_link").setTitle(R.string.setting_transfer_unlink);
		} else {
			findPreference("evernote_link").setTitle(R.string.setting_transfer_link);
		}
		findPreference("evernote_export").setEnabled(evernoteLinked);
		findPreference("evernote_export_evernote_peek").setEnabled(evernoteLinked);
		findPreference("evernote_import").setEnabled(evernoteLinked);
	}

	void showLogoutDialog() {
		// Confirming runs LogoutDialogClickListener, while cancelling just closes the dialog
		// because its listener is null.
		new AlertDialog.Builder(this)
				.setTitle(R.string.setting_account_logout_title)
				.setMessage(R.string.setting_account_logout_confirm)
				.setPositiveButton(R.string.setting_account_logout_confirm_ok, new LogoutDialogClickListener(this))
				.setNegativeButton(R.string.setting_account_logout_confirm_cancel, null)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code used by the Evernote login flow
		if (requestCode == EvernoteSession.REQUEST_CODE_OAUTH) {
			// The session receives the result before syncing, and a login that is not RESULT_OK
			// skips the sync and leaves the rows unchanged.
			evernote.handleActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				evernote.sync(new EvernoteAuthCallback(this));
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// On success, the summary shows the entry that is current after the picker closes.
			dictionaryPreference.setSummary(dictionaryManager.getCurrentEntryName());
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findPreference call, because every row looked up below comes from
		// this layout.
		addPreferencesFromResource(R.xml.setting);

		// getActionBar exists only from Honeycomb onward; older versions get no up arrow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// dictionaryPreference is kept so onActivityResult can update its summary after the
		// dictionary picker returns.
		dictionaryPreference = findPreference(keys.getDictionary().key());
		dictionaryPreference.setSummary(dictionaryManager.getCurrentEntryName());
		dictionaryPreference.setOnPreferenceClickListener(new DictionaryClickListener(this));

		findPreference("voiceData").setOnPreferenceClickListener(new VoiceDataClickListener(this));
		findPreference("help").setOnPreferenceClickListener(new HelpClickListener(this));
		findPreference("support").setOnPreferenceClickListener(new SupportClickListener(this));
		findPreference("rate").setOnPreferenceClickListener(new RateClickListener(this));
		findPreference("terms").setOnPreferenceClickListener(new TermsClickListener(this));
		findPreference("policy").setOnPreferenceClickListener(new PolicyClickListener(this));

		String copyrightTemplate = getResources().getString(R.string.setting_copyright);
		findPreference("copyright").setSummary(
				String.format(copyrightTemplate, AppUtils.getAppVersion(this)));

		findPreference("dropbox_link").setOnPreferenceClickListener(new DropboxLinkClickListener(this));
		findPreference("dropbox_export").setOnPreferenceClickListener(new DropboxExportClickListener(this));
		findPreference("dropbox_import").setOnPreferenceClickListener(new DropboxImportClickListener(this));
		findPreference("evernote_link").setOnPreferenceClickListener(new EvernoteLinkClickListener(this));
		findPreference("evernote_export").setOnPreferenceClickListener(new EvernoteExportClickListener(this));
		findPreference("evernote_export_evernote_peek").setOnPreferenceClickListener(new EvernotePeekExportClickListener(this));
		findPreference("evernote_import").setOnPreferenceClickListener(new EvernoteImportClickListener(this));

		findPreference(keys.getWatchInBG().key())
				.setOnPreferenceChangeListener(new WatchInBackgroundChangeListener(this));

		findPreference(keys.getNotification().key())
				.setOnPreferenceChangeListener(new NotificationChangeListener(this));

		findPreference("account").setOnPreferenceClickListener(new AuthRequiredAccountClickListener(this));
		// Initial states come from saved values, since no change event has fired yet.
		updateTransferPreferences();
		setBakeItRowsEnabled(null);
		setNotificationRowsEnabled(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// The action bar's up arrow closes settings, and every other item goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	@Deprecated
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Only nested screens on Honeycomb or later get the dialog home button set up. Returns
		// false, so the click is never marked consumed here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& preference instanceof PreferenceScreen) {
			setupDialogHomeButton((PreferenceScreen) preference);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the Dropbox session before the rows are refreshed, so the Dropbox row is
		// computed after the session resumes.
		dropbox.resume();
		updateTransferPreferences();
		setBakeItRowsEnabled(null);
		setNotificationRowsEnabled(null);

		if (account.isBoxSynced()) {
			// When boxes are not synced, no account rows are added on this resume.
			addAccountPreferences();
		}
	}
}
