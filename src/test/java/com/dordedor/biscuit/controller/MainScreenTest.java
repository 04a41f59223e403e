/*
 * Drives the main activity under Robolectric with the session cleared. The tests cover the drawer
 * of word lists, creating, renaming and reordering lists, refreshing after the screen comes back,
 * and the first-start dictionary choice. setUp resets shared app state before each test. The
 * helpers open the activity, click drawer rows, or fill a dialog's text field and press its
 * positive button, and each one idles afterwards so queued work lands before the assertions. List
 * names are read back from the box manager singleton, so the tests check the stored order, not
 * only what the drawer shows.
 */
package com.dordedor.biscuit.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.view.cookieboxlist.DynamicListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen as the start screen opens it, for a user who skipped login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private BiscuitPreferences preferences;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		preferences = new BiscuitPreferences(app);
		// StartActivityTest shows that after clearSession the launcher routes to the main screen
		// rather than the auth screen. The idle lets any work queued by the clear finish before a
		// test starts.
		ContextCache.getInstance(app).clearSession();
		AppTestSupport.idle();
	}

	/**
	 * Marks the dictionary as already chosen, which the last test leaves unset to get the
	 * first-start dialog. It then creates each named list after the default one and builds the
	 * activity through its full lifecycle. With no arguments, only the default list exists. The
	 * idle before the build lets list creation finish, and the idle after it lets startup work
	 * finish.
	 */
	private MainActivity_ open(String... extraLists) throws Exception {
		preferences.getDictionarySelected().put(true);
		for (String name : extraLists) {
			BoxManagerInstance.getInstance(app).createBox(name, "");
		}
		AppTestSupport.idle();
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		AppTestSupport.idle();
		return activity;
	}

	/**
	 * Reads names in stored order from the box manager rather than from the drawer adapter, so
	 * reordering and renaming are checked against what was saved. The Arrays.asList result
	 * compares by element with the expected lists.
	 */
	private List names() {
		List boxes = BoxManagerInstance.getInstance(app).getBoxes();
		String[] result = new String[boxes.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((ItemList) boxes.get(i)).getName();
		}
		return java.util.Arrays.asList(result);
	}

	private void click(MainActivity activity, int position) throws Exception {
		// populateItems makes the shadow list create its child rows; without it getChildAt can
		// return null. The position counts drawer rows, so in the first test row 2, one past the
		// two lists, opens the learned-words screen.
		DynamicListView list = activity.cookieBoxList;
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		AppTestSupport.idle();
	}

	private void submit(AlertDialog dialog, String text) throws Exception {
		// Searches the dialog's whole view tree for its first EditText rather than looking it up
		// by id.
		findEditText(dialog.getWindow().getDecorView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
	}

	/**
	 * Depth-first search in child order that returns the first EditText found, or null when the
	 * tree has none.
	 */
	private EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void drawerListsTheListsWithCountsAndSwitchesBetweenListAndLearnedWords() throws Exception {
		// The word is added before the activity opens, so the count of 1 on the first row must
		// come from what is loaded at startup.
		BoxManagerInstance.getInstance(app).addWordToCurrent("apple");
		MainActivity_ activity = open("Verbs");

		// Two rows: the default list, then Verbs, in creation order.
		assertEquals(2, activity.boxListAdapter.getCount());
		CookieBoxItem first = (CookieBoxItem) activity.boxListAdapter.getItem(0);
		assertEquals("Biscuit Box", first.getName());
		assertEquals(1, first.getWordCount());
		assertEquals("Biscuit Box", activity.getActionBar().getTitle().toString());

		// Row 1 is Verbs; selecting it makes it the current box, sets the title, and keeps the
		// rename action visible.
		click(activity, 1);
		assertEquals("Verbs", BoxManagerInstance.getInstance(app).getCurrentBoxName());
		assertEquals("Verbs", activity.getActionBar().getTitle().toString());
		assertTrue(activity.optionsMenu.findItem(R.id.action_toolbar).isVisible());

		// Row 2 lies past the two lists and swaps in the learned-words fragment. That screen hides
		// the rename action and shows the info action in its place.
		click(activity, 2);
		assertEquals(app.getString(R.string.eatencookiebox_title), activity.getActionBar().getTitle().toString());
		assertFalse(activity.optionsMenu.findItem(R.id.action_toolbar).isVisible());
		assertTrue(activity.optionsMenu.findItem(R.id.action_memorized_info).isVisible());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
				instanceof com.dordedor.biscuit.controller.eatencookielist.CookieListFragment);

		shadowOf(activity).clickMenuItem(R.id.action_memorized_info);
		android.app.Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof com.dordedor.biscuit.view.eatencookielist.EatenCookieInfoDialog);
		assertTrue(info.isShowing());
		// The info dialog closes through its own button, not through back or outside touch.
		info.findViewById(R.id.eaten_list_dialog_close_button).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void newListIsAddedAndADuplicateNameWarnsAndReopensTheDialog() throws Exception {
		MainActivity_ activity = open();
		activity.findViewById(R.id.cookiebox_new_list).performClick();
		// A new list is appended after the default one, and both the store and the adapter show
		// it.
		submit((AlertDialog) ShadowDialog.getLatestDialog(), "Nouns");
		assertEquals(java.util.Arrays.asList("Biscuit Box", "Nouns"), names());
		assertEquals(2, activity.boxListAdapter.getCount());

		activity.findViewById(R.id.cookiebox_new_list).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Names that differ only by case count as duplicates: submitting the lowercase name closes
		// the dialog and raises a warning.
		submit(dialog, "nouns");
		assertFalse(dialog.isShowing());
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.cookieboxlist_newlist_duplicated_name),
				((TextView) warning.findViewById(android.R.id.message)).getText().toString());
		// Confirming the warning shows the same name dialog object again, not a new one, and no
		// list was added.
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		assertTrue(dialog.isShowing());
		assertEquals(2, names().size());
	}

	@Test
	public void renameChangesTheListNameAndRefusesADuplicate() throws Exception {
		MainActivity_ activity = open("Verbs");
		// With the default list current, the toolbar action renames it in place and it keeps
		// position 0.
		shadowOf(activity).clickMenuItem(R.id.action_toolbar);
		submit((AlertDialog) ShadowDialog.getLatestDialog(), "Fruit");
		assertEquals(java.util.Arrays.asList("Fruit", "Verbs"), names());
		assertEquals("Fruit", ((CookieBoxItem) activity.boxListAdapter.getItem(0)).getName());

		shadowOf(activity).clickMenuItem(R.id.action_toolbar);
		// A name that matches another list except for case is refused, and both names stay as they
		// were.
		submit((AlertDialog) ShadowDialog.getLatestDialog(), "verbs");
		assertEquals(java.util.Arrays.asList("Fruit", "Verbs"), names());
	}

	@Test
	public void draggingAListInTheDrawerSavesTheNewOrderAndKeepsTheShownListCurrent() throws Exception {
		MainActivity_ activity = open("Verbs", "Nouns");
		DynamicListView list = activity.cookieBoxList;
		// Touch starts at the middle of row 0, two pixels inside the list's right edge, and moves
		// down in half-row steps. With row = 100, y goes 50, 100, 150, 200 and lifts at 200, a
		// total of 1.5 rows. The saved order shows the first list moved down one place.
		int row = list.getChildAt(0).getHeight();
		float x = list.getWidth() - 2;
		drag(list, MotionEvent.ACTION_DOWN, x, row / 2);
		for (int step = 1; step <= 3; step++) {
			drag(list, MotionEvent.ACTION_MOVE, x, row / 2 + step * row / 2);
		}
		drag(list, MotionEvent.ACTION_UP, x, row / 2 + 3 * row / 2);
		AppTestSupport.idle();

		assertEquals(java.util.Arrays.asList("Verbs", "Biscuit Box", "Nouns"), names());
		// After the drop every one of the three rows is visible again.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, list.getChildAt(i).getVisibility());
		}
		// The checked row follows the dragged list, which was current, to its new position 1.
		assertEquals(1, list.getCheckedItemPosition());
		// Renaming now hits the list at index 1, which proves the current list still points at the
		// moved one.
		shadowOf(activity).clickMenuItem(R.id.action_toolbar);
		submit((AlertDialog) ShadowDialog.getLatestDialog(), "Fruit");
		// The reset comes before the names are read back, so the new order and the new name are
		// checked as stored, not only as held in memory.
		AppTestSupport.reset();
		assertEquals(java.util.Arrays.asList("Verbs", "Fruit", "Nouns"), names());
	}

	private void drag(DynamicListView list, int action, float x, float y) {
		// Each event is stamped with the current uptime. After each one the main looper advances
		// 500 ms, so delayed work the list posts in reaction runs before the next event.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void comingBackShowsWordsAddedMeanwhileAndTheCountFollowsLaterWords() throws Exception {
		preferences.getDictionarySelected().put(true);
		// Keeps the controller so the test can step the lifecycle by hand instead of using the
		// open helper.
		ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
		AppTestSupport.idle();
		// The word is added while the activity is stopped, so only the restart and resume path can
		// make it appear.
		main.pause().stop();
		BoxManagerInstance.getInstance(app).addWordToCurrent("apple");
		AppTestSupport.idle();
		main.restart().resume();
		AppTestSupport.idle();
		ListView words = (ListView) main.get().findViewById(R.id.list_list_view);
		// Header rows are subtracted so that only word rows are counted.
		assertEquals(1, words.getCount() - words.getHeaderViewsCount());
		assertEquals(1, ((CookieBoxItem) main.get().boxListAdapter.getItem(0)).getWordCount());
		// A word added while the screen is showing raises the drawer count to 2 with no lifecycle
		// step in between.
		BoxManagerInstance.getInstance(app).addWordToCurrent("pear");
		AppTestSupport.idle();
		assertEquals(2, ((CookieBoxItem) main.get().boxListAdapter.getItem(0)).getWordCount());
	}

	@Test
	public void theDictionaryChosenInTheFirstStartDialogIsStored() throws Exception {
		// The dictionary is not marked as chosen here, so startup shows the dictionary dialog.
		Robolectric.buildActivity(MainActivity_.class).setup();
		AppTestSupport.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// Picking the third entry must store the third value of dictionary_entryvalues, so the
		// dialog's item order and the stored values line up. It must also set the chosen flag.
		shadowOf(dialog).clickOnItem(2);
		AppTestSupport.idle();
		assertEquals(app.getResources().getStringArray(R.array.dictionary_entryvalues)[2],
				preferences.getDictionary().get());
		assertTrue(preferences.getDictionarySelected().get());
	}
}
