/*
 * Exercises the settings screen's Evernote and Dropbox rows: linking each service, exporting the
 * word lists, importing edited copies back, and how a failing note-store call is reported. setUp
 * seeds the existing "Biscuit Box" list with one word and a new "Verbs" list with two. It points
 * DropboxAPI at a per-test temporary folder and builds a single settings activity. Tests read and
 * change the notes and the failure map of LocalNoteStore.get() directly. Evernote is linked by
 * running its OAuth activity and handing RESULT_OK back by hand, while Dropbox is linked by
 * pausing and resuming the settings activity.
 */
package com.dordedor.biscuit.controller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AuthActivity;
import com.evernote.client.android.EvernoteOAuthActivity;
import com.evernote.client.android.LocalNoteStore;
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Evernote and Dropbox rows of the settings screen, with two word lists, over the SDK
 * stand-ins (a note store in memory, a local Dropbox folder).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
	/**
	 * A fresh folder per test serves as the Dropbox root, so exported files are read and edited
	 * straight on disk.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private BoxManager boxes;
	/**
	 * The controller is kept so the Dropbox test can pause and resume the screen.
	 */
	private ActivityController<SettingActivity_> controller;
	private SettingActivity_ settings;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		DropboxAPI.root = folder.getRoot();
		new BiscuitPreferences(app).getDictionarySelected().put(true);
		ContextCache.getInstance(app).clearSession();
		boxes = BoxManagerInstance.getInstance(app);
		boxes.createBox("Verbs", "");
		AppTestSupport.idle();
		// "Biscuit Box" is not created here, so it must exist after reset. insertItem at 0
		// prepends, which leaves Verbs ordered go, run.
		boxes.findBoxByName("Biscuit Box").insertItem(0, new Cookie("apple", "n\u2402사과"));
		boxes.findBoxByName("Verbs").insertItem(0, new Cookie("run", "v\u2402달리다"));
		boxes.findBoxByName("Verbs").insertItem(0, new Cookie("go", "v\u2402가다"));
		AppTestSupport.idle();
		// Built after the lists are seeded, so the screen starts with that data.
		controller = Robolectric.buildActivity(SettingActivity_.class).setup();
		settings = controller.get();
	}

	private void click(String key) throws Exception {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		AppTestSupport.idle();
	}

	/**
	 * The link row starts OAuth for a result; building that activity and returning RESULT_OK
	 * completes the link, after which the row's title must switch to unlink.
	 */
	private void linkEvernote() throws Exception {
		click("evernote_link");
		Intent oauth = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(EvernoteOAuthActivity.class.getName(), oauth.getComponent().getClassName());
		Robolectric.buildActivity(EvernoteOAuthActivity.class, oauth).setup();
		shadowOf(settings).receiveResult(oauth, Activity.RESULT_OK, null);
		AppTestSupport.idle();
		assertEquals(app.getString(R.string.setting_transfer_unlink), settings.findPreference("evernote_link").getTitle());
	}

	/**
	 * Returns the words of the named list in stored order; items come back as Object and are cast
	 * to Cookie.
	 */
	private List<String> words(String list) {
		List<String> words = new ArrayList<String>();
		for (Object cookie : boxes.findBoxByName(list).getItems()) {
			words.add(((Cookie) cookie).getWord());
		}
		return words;
	}

	/**
	 * Joins note titles with List.toString, giving for example "[Biscuit Box, Verbs]" for a
	 * one-line comparison.
	 */
	private static String titles(List<Note> notes) {
		List<String> titles = new ArrayList<String>();
		for (Note note : notes) {
			titles.add(note.getTitle());
		}
		return titles.toString();
	}

	@Test
	public void evernoteExportAndPeekExportWriteOneNotePerList() throws Exception {
		// Export is disabled until linked. Exporting twice must still leave one note per list in
		// the "Biscuit" notebook, in list order.
		assertFalse(settings.findPreference("evernote_export").isEnabled());
		linkEvernote();
		click("evernote_export");
		click("evernote_export");
		List<Note> notes = LocalNoteStore.get().notesIn("Biscuit");
		assertEquals("[Biscuit Box, Verbs]", titles(notes));
		assertTrue(notes.get(0).getContent().contains("apple"));
		assertTrue(notes.get(1).getContent().contains("go") && notes.get(1).getContent().contains("달리다"));

		// Peek export writes its notes to a separate notebook and leaves the main notebook at two
		// notes.
		click("evernote_export_evernote_peek");
		assertEquals("[Biscuit Box, Verbs]", titles(LocalNoteStore.get().notesIn("Biscuit Peek")));
		assertEquals(2, LocalNoteStore.get().notesIn("Biscuit").size());
	}

	@Test
	public void evernoteImportReadsTheChangedNotesBack() throws Exception {
		// The list is renamed to a name containing &, which must survive the export and import
		// round trip.
		boxes.renameBoxNamed("Verbs", "Salt & Pepper");
		linkEvernote();
		click("evernote_export");
		Note verbs = LocalNoteStore.get().notesIn("Biscuit").get(1);
		// The exported Verbs note is edited so that "run" becomes "walk". The import must read the
		// list back as go, walk, keep the meaning that run had on the second item, and leave the
		// other list as it was.
		verbs.setContent(verbs.getContent().replace(">run<", ">walk<"));
		LocalNoteStore.get().updateNote("token", verbs);

		click("evernote_import");
		assertEquals("[go, walk]", words("Salt & Pepper").toString());
		assertEquals("[apple]", words("Biscuit Box").toString());
		assertEquals("v\u2402달리다", boxes.findBoxByName("Salt & Pepper").getItem(1).getMeaning());
	}

	@Test
	public void dropboxExportsOneFilePerListAndImportsAnEditedOne() throws Exception {
		click("dropbox_link");
		// The link row must start the Dropbox SDK's auth activity; resuming settings afterwards
		// must enable export.
		assertEquals(AuthActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(AuthActivity.class).setup();
		controller.pause().resume();
		assertTrue(settings.findPreference("dropbox_export").isEnabled());

		click("dropbox_export");
		File verbs = new File(folder.getRoot(), "Verbs.txt");
		// Each exported line holds the word, the meaning and a flag of 0 or 1, separated by tabs,
		// and ends with CRLF, in list order.
		assertEquals("go\tv\u2402가다\t0\r\nrun\tv\u2402달리다\t0\r\n", new String(Files.readAllBytes(verbs.toPath()), "UTF-8"));
		assertTrue(new File(folder.getRoot(), "Biscuit Box.txt").exists());

		// Rewrites the file with go flagged 1 and a new word that has an empty meaning. Import
		// must replace the list with these words, which drops run, and turn the flag into the
		// item's checked state.
		Files.write(verbs.toPath(), "go\tv\u2402가다\t1\r\nswim\t\t0\r\n".getBytes("UTF-8"));
		click("dropbox_import");
		assertEquals("[go, swim]", words("Verbs").toString());
		assertTrue(boxes.findBoxByName("Verbs").getItem(0).isChecked());
	}

	@Test
	public void aStoreFailureShowsTheErrorAndIsNotTakenForSuccess() throws Exception {
		linkEvernote();
		click("evernote_export");
		// With findNotes made to fail, import must show the generic unknown-error message and
		// leave the list, including the newly added swim, unchanged.
		LocalNoteStore.get().failures.put("findNotes", new EDAMUserException(EDAMErrorCode.RATE_LIMIT_REACHED));
		boxes.findBoxByName("Verbs").insertItem(0, new Cookie("swim", ""));
		AppTestSupport.idle();
		click("evernote_import");
		String error = String.format(app.getString(R.string.common_unknown_error), "unknown error");
		assertEquals(error, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("[swim, go, run]", words("Verbs").toString());

		// Failures are cleared and Evernote is relinked, then createNote is made to fail.
		// ShadowDialog.reset makes sure the dialog read next comes from this export, which must
		// show the same message and leave Evernote unlinked.
		LocalNoteStore.get().failures.clear();
		linkEvernote();
		LocalNoteStore.get().failures.put("createNote", new EDAMUserException(EDAMErrorCode.QUOTA_REACHED));
		ShadowDialog.reset();
		click("evernote_export");
		assertEquals(error, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertFalse(settings.evernote.isLinked());
	}
}
