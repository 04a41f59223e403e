/*
 * Drives the learned-words panel of the main screen through Robolectric with words put straight
 * into the eaten-cookie list and checks what it shows and what it stores. setUp gives each test a
 * reset app with a current box holding one word, "cake"; learned() then adds archived words with
 * chosen dates before openLearnedWords() builds the activity and picks the drawer's last row. The
 * tests work on the returned panel with clicks and synthetic touch events, idling the looper and
 * AppTestSupport so animations and background work finish. The swipe tests then read the boxes
 * back through the BoxManagerInstance got after AppTestSupport.reset().
 */
package com.dordedor.biscuit.view.eatencookielist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.EatenCookie;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.controller.eatencookielist.CookieListFragment;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.biscuit.view.cookieboxlist.DynamicListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The learned-words screen as the main screen shows it for the drawer's footer row.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnedWordsScreenTest {
	/**
	 * Text colour expected on the title, count and words labels of the two buttons not chosen; the
	 * chosen button's labels are expected in Color.WHITE.
	 */
	private static final int DIM = 0x4CFFFFFF;
	private final Application app = RuntimeEnvironment.getApplication();
	private BoxManager boxes;
	/**
	 * The box that was current after setUp; every archived word is tied to its id, and the swipe
	 * tests look it up again by that id after the reset.
	 */
	private ItemList firstList;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		ContextCache.getInstance(app).clearSession();
		new BiscuitPreferences(app).getDictionarySelected().put(true);
		boxes = BoxManagerInstance.getInstance(app);
		firstList = boxes.getCurrentBox();
		// Gives the box one word that is never archived, so the box sizes checked later are 1
		// without a restored word and 2 with one.
		boxes.addWordToCurrent("cake");
		AppTestSupport.idle();
	}

	private void learned(String word, String meaning, Date date) throws Exception {
		EatenCookie cookie = new EatenCookie(word, meaning, firstList.getId());
		cookie.setEatenDate(date);
		// Each word goes in at index 0, so the last one added is listed first: adding old,
		// lastmonth, firstday, today in that order lists today, firstday, lastmonth, old.
		boxes.getEatenCookies().insert(0, cookie);
		AppTestSupport.idle();
	}

	/**
	 * Opens the main screen, chooses the drawer's footer row and returns the learned-words panel.
	 */
	private View openLearnedWords() throws Exception {
		MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		AppTestSupport.idle();
		DynamicListView drawer = (DynamicListView) activity.findViewById(R.id.cookiebox_drawer);
		// Makes the shadow lay out all adapter rows as children so getChildAt can reach the last
		// row before the click.
		shadowOf(drawer).populateItems();
		// getCount includes the rows added after the data, so the last position is taken as the
		// footer row the panel opens from.
		int footer = drawer.getCount() - 1;
		drawer.performItemClick(drawer.getChildAt(footer), footer, drawer.getItemIdAtPosition(footer));
		AppTestSupport.idle();
		CookieListFragment fragment = (CookieListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		// Runs the main-looper work queued by the fragment switch before its view is handed back.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return fragment.getView();
	}

	private static ListView list(View panel) {
		return (ListView) panel.findViewById(R.id.list_eaten_list_view);
	}

	/**
	 * Reads only the rows laid out as children, so a word not on screen would be missing from the
	 * result.
	 */
	private static List<String> shownWords(View panel) {
		ListView list = list(panel);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			words.add(((TextView) list.getChildAt(i).findViewById(R.id.wordText)).getText().toString());
		}
		return words;
	}

	private static String text(View panel, int id) {
		return ((TextView) panel.findViewById(id)).getText().toString();
	}

	private static int colour(View panel, int id) {
		return ((TextView) panel.findViewById(id)).getCurrentTextColor();
	}

	private static void touch(ListView list, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event goes to the list, not to the row, with equal down and event times and meta
		// state 0; the list routes it to the row under (x, y).
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Drags the first row sideways by dx in steps of 20 px and returns the row as it was at the
	 * release.
	 */
	private static SwipeableEatenCookieView swipeFirstRow(ListView list, int dx) {
		SwipeableEatenCookieView row = (SwipeableEatenCookieView) list.getChildAt(0);
		float x = list.getWidth() / 2f;
		float y = row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// Example: with dx 270 the moves go to +20, +40, up to +260, and the release is at +270;
		// the loop never passes |dx|.
		int step = dx > 0 ? 20 : -20;
		for (int moved = step; Math.abs(moved) <= Math.abs(dx); moved += step) {
			touch(list, MotionEvent.ACTION_MOVE, x + moved, y);
		}
		touch(list, MotionEvent.ACTION_UP, x + dx, y);
		return row;
	}

	private static void waitForAnimations() throws Exception {
		// Two seconds covers the row's slide-out and removal before the stored lists are read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AppTestSupport.idle();
	}

	@Test
	public void countsFollowTheLearnedDatesAndTheButtonsSwitchAndHighlightTheList() throws Exception {
		// Midnight of the first day of the current month in local time; one millisecond earlier is
		// the last instant of the month before.
		Calendar monthStart = Calendar.getInstance();
		monthStart.set(Calendar.DAY_OF_MONTH, 1);
		monthStart.set(Calendar.HOUR_OF_DAY, 0);
		monthStart.set(Calendar.MINUTE, 0);
		monthStart.set(Calendar.SECOND, 0);
		monthStart.set(Calendar.MILLISECOND, 0);
		Date firstOfMonth = monthStart.getTime();
		Date endOfLastMonth = new Date(firstOfMonth.getTime() - 1);
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DAY_OF_YEAR, -7);
		// A hundred days back is outside both the last week and the current month, so "old" counts
		// only in the total.
		learned("old", "", new Date(System.currentTimeMillis() - 100L * 24 * 3600 * 1000));
		learned("lastmonth", "", endOfLastMonth);
		learned("firstday", "", firstOfMonth);
		learned("today", "", new Date());
		// The month's first day and the last day before it are in the last week early in a month.
		List<String> week = new ArrayList<String>();
		week.add("today");
		// Example: on the 3rd, a week ago falls in the previous month, so "firstday" and
		// "lastmonth" both join "today" and the week count is 3; on the 20th only "today" stays.
		if (!firstOfMonth.before(weekAgo.getTime())) {
			week.add("firstday");
		}
		if (!endOfLastMonth.before(weekAgo.getTime())) {
			week.add("lastmonth");
		}

		View panel = openLearnedWords();
		assertEquals(String.valueOf(week.size()), text(panel, R.id.count_last_week));
		// The month count is "today" and "firstday"; "cake" was never archived, so the total is
		// the four archived words.
		assertEquals("2", text(panel, R.id.count_this_month));
		assertEquals("4", text(panel, R.id.count_total));
		assertEquals(week, shownWords(panel));
		assertEquals(Color.WHITE, colour(panel, R.id.title_last_week));
		assertEquals(DIM, colour(panel, R.id.count_total));

		// Each button switches the list and whitens its own labels; the checks take one label of
		// the chosen button and one of another.
		panel.findViewById(R.id.button_this_month).performClick();
		assertEquals(java.util.Arrays.asList("today", "firstday"), shownWords(panel));
		assertEquals(Color.WHITE, colour(panel, R.id.count_this_month));
		assertEquals(DIM, colour(panel, R.id.count_last_week));

		panel.findViewById(R.id.button_total).performClick();
		assertEquals(java.util.Arrays.asList("today", "firstday", "lastmonth", "old"), shownWords(panel));
		assertEquals(Color.WHITE, colour(panel, R.id.words_total));
		assertEquals(DIM, colour(panel, R.id.words_this_month));

		panel.findViewById(R.id.button_last_week).performClick();
		assertEquals(week, shownWords(panel));
		assertEquals(Color.WHITE, colour(panel, R.id.count_last_week));
		assertEquals(DIM, colour(panel, R.id.title_total));
	}

	@Test
	public void tappingAWordAsksForItsVoiceAndShowsItsMeaning() throws Exception {
		// getExternalFilesDir needs mounted external storage under Robolectric, or the voice
		// archive could not be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final List<DataSource> played = new ArrayList<DataSource>();
		// Records every data source any media player is given, so the check below also fails if
		// more than one sound was asked for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		// A zip with one entry for "apple" in the app's external files folder; the test expects
		// playback from the path VoicePlayer.getVoiceFile gives for the word.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getExternalFilesDir(null), "voice.zip")))) {
			zip.putNextEntry(new ZipEntry("apple.mp3"));
			zip.write("apple voice".getBytes("UTF-8"));
		}
		learned("apple", "a round fruit", new Date());

		ListView list = list(openLearnedWords());
		View row = list.getChildAt(0);
		TextView meaning = (TextView) row.findViewById(R.id.meaningText);
		// Down and up at the same point with no move in between make a tap, not a swipe, on the
		// first row.
		touch(list, MotionEvent.ACTION_DOWN, 20, row.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_UP, 20, row.getHeight() / 2f);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		AppTestSupport.idle();

		File voice = VoicePlayer.getVoiceFile(app, "apple");
		assertEquals(java.util.Arrays.asList(DataSource.toDataSource(voice.getAbsolutePath())), played);
		assertEquals(View.VISIBLE, meaning.getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.wordText).getVisibility());
		assertEquals("a round fruit", meaning.getText().toString());
	}

	@Test
	public void swipingRightPastHalfPutsTheWordBackOnTopOfItsListAndOutOfTheArchive() throws Exception {
		learned("apple", "a round fruit", new Date());
		ListView list = list(openLearnedWords());

		// Half the list width plus 30 px passes the halfway mark; the restore label is read from
		// the row as it was at the release.
		SwipeableEatenCookieView row = swipeFirstRow(list, list.getWidth() / 2 + 30);
		assertEquals(app.getString(R.string.eatencookiebox_action_restore), row.restoreButton.getText().toString());
		waitForAnimations();

		assertEquals(0, list.getAdapter().getCount());
		// The stored state is read through the BoxManagerInstance given after the reset, and the
		// eaten list is reloaded before it is counted.
		AppTestSupport.reset();
		BoxManager reloaded = BoxManagerInstance.getInstance(app);
		Cookie top = reloaded.getBoxById(firstList.getId()).getItem(0);
		assertEquals("apple", top.getWord());
		assertEquals("a round fruit", top.getMeaning());
		// Two words: "apple" restored at index 0 above "cake".
		assertEquals(2, reloaded.getBoxById(firstList.getId()).size());
		reloaded.getEatenCookies().reload();
		assertEquals(0, reloaded.getEatenCookies().getCookies().size());
	}

	@Test
	public void swipingLeftPastHalfDropsTheWordWithoutPuttingItBack() throws Exception {
		learned("apple", "a round fruit", new Date());
		ListView list = list(openLearnedWords());

		// The same distance as the right swipe, to the left.
		swipeFirstRow(list, -(list.getWidth() / 2 + 30));
		waitForAnimations();

		assertEquals(0, list.getAdapter().getCount());
		AppTestSupport.reset();
		BoxManager reloaded = BoxManagerInstance.getInstance(app);
		ItemList box = reloaded.getBoxById(firstList.getId());
		// Only "cake" is left; the dropped word is in neither the box nor the archive.
		assertEquals(1, box.size());
		assertEquals("cake", box.getItem(0).getWord());
		reloaded.getEatenCookies().reload();
		assertTrue(reloaded.getEatenCookies().getCookies().isEmpty());
	}
}
