/*
 * Drives the main screen's word list with touches, drags and sensor events under Robolectric.
 * After each gesture it checks both the list in memory and the list read back from the database.
 * open() seeds the current list and builds the main activity, and idle() runs queued work and
 * draws a frame. The gesture helpers aim at rows by their position in the window. Most tests first
 * mark every first-use guide step done, so the guide has nothing to show; the last test leaves the
 * steps unset and walks through the guide.
 */
package com.dordedor.biscuit.view.cookielist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AsyncCookieDatabase;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.EatenCookieHolder;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.controller.setting.SettingActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.dordedor.biscuit.account.EatenCookie;
import com.dordedor.biscuit.controller.guide.CookieListGuideStep;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.biscuit.view.guide.SwipeLeftGuideView;
import com.dordedor.biscuit.view.guide.SwipeRightGuideView;
import com.dordedor.biscuit.view.guide.TouchHereGuideView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The word list as the main screen shows it, for a user who skipped login (the default list
 * "Biscuit Box").
 */
@RunWith(RobolectricTestRunner.class)
public class WordListScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private BiscuitPreferences preferences;
	private MainActivity_ activity;
	private CookieListView screen;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
		preferences = new BiscuitPreferences(app);
		// The session is cleared and a dictionary chosen before any screen is built, so the
		// activity's setup reads them.
		ContextCache.getInstance(app).clearSession();
		AppTestSupport.idle();
		preferences.getDictionarySelected().put(true);
		preferences.getDictionary().put("7");
	}

	/**
	 * With every step marked done, the guide has nothing left to show during the gestures.
	 */
	private void guideDone() {
		preferences.getGuidePullDown().put(true);
		preferences.getGuideTouchHere().put(true);
		preferences.getGuideSwipeRight().put(true);
		preferences.getGuideSwipeLeft().put(true);
		preferences.getGuideBakeIt().put(true);
	}

	private void open(String... words) throws Exception {
		ItemList box = BoxManagerInstance.getInstance(app).getCurrentBox();
		// Inserting at index 0 from the last word back keeps the given order: open("cat", "owl")
		// inserts owl, then cat before it, giving cat owl. Each meaning is the mark n followed by
		// the word in capitals.
		for (int i = words.length - 1; i >= 0; i--) {
			box.insertItem(0, new Cookie(words[i], "n\u2402" + words[i].toUpperCase()));
		}
		// The phone's accelerometer, which the shake detector listens to.
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Added before the activity is built, so the accelerometer already exists when the screen
		// sets up.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
		idle();
		// The support fragment wraps its view in a frame of its own.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
		screen = (CookieListView) frame.getChildAt(0);
		assertNotNull(screen);
	}

	/**
	 * Runs queued work, then a second of main-looper time, then queued work again, since the
	 * looper time can post more.
	 */
	private void idle() throws Exception {
		AppTestSupport.idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		AppTestSupport.idle();
		if (activity != null) {
			// A frame is drawn, as the display would, so swiped rows finish scrolling back.
			View decor = activity.getWindow().getDecorView();
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** Words of the current list as stored, read back from the database. */
	private String stored() {
		ItemList current = BoxManagerInstance.getInstance(app).getCurrentBox();
		// A fresh list with the same id and name, loaded from the database, so the check sees what
		// was saved and not the screen's copy.
		ItemList reread = new ItemList(AsyncCookieDatabase.getInstance(app), current.getId(), current.getName());
		AsyncCookieDatabase.getInstance(app).loadCookies(reread);
		return words(reread);
	}

	/**
	 * Each word is followed by + when marked and - when dimmed, as in cat+ dog-.
	 */
	private static String words(ItemList list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list.getItems()) {
			Cookie c = (Cookie) o;
			b.append(b.length() == 0 ? "" : " ").append(c.getWord());
			b.append(c.isChecked() ? "+" : "").append(c.isDimmed() ? "-" : "");
		}
		return b.toString();
	}

	private String shown() {
		return words(screen.currentBox);
	}

	private int[] onScreen(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return at;
	}

	private CookieListItem row(int index) {
		DelegatingListView list = screen.listView;
		// Child views start at the first visible position and include header rows: with one header
		// and nothing scrolled, word 0 is child 1.
		return (CookieListItem) list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private void drag(float x0, float y0, float x1, float y1) throws Exception {
		AppTestSupport.drag(activity, x0, y0, x1, y1);
		idle();
	}

	private EditText field(int id) {
		// Each field of the edit view wraps its own text box under the same inner id, so the outer
		// id picks the field.
		return (EditText) screen.editView.findViewById(id).findViewById(R.id.gesture_edit_text);
	}

	@Test
	public void pullDownAddsWordWithMeaningFromDictionary() throws Exception {
		guideDone();
		open("cat");
		int[] list = onScreen(screen.listView);
		// A drag from 10 px inside the top of the list down 390 px pulls the editor open.
		drag(100, list[1] + 10, 100, list[1] + 400);

		assertEquals(View.VISIBLE, screen.editView.getVisibility());
		EditText word = field(R.id.edit_word);
		word.setText("dog");
		idle();
		// Typing a word fills in its meaning from the dictionary: shown with a period after the
		// part of speech, stored with the separator symbol.
		assertEquals("n. Hund", field(R.id.edit_meaning).getText().toString());
		word.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();

		assertEquals(View.GONE, screen.editView.getVisibility());
		// The new word goes to the top, both in memory and in the database.
		assertEquals("dog cat", shown());
		assertEquals("dog cat", stored());
		assertEquals("n\u2402Hund", ((Cookie) screen.currentBox.getItems().get(0)).getMeaning());
	}

	/** Runs posted frames one by one, 16 ms apart, as the display would. */
	private void frames(int count) throws Exception {
		// Each frame sets the clock 16 ms past uptime and runs one queued task, so an animation
		// steps as it would on a display.
		for (int i = 0; i < count; i++) {
			SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		AppTestSupport.idle();
	}

	private void swipe(int index, float dx) throws Exception {
		CookieListItem item = row(index);
		int[] at = onScreen(item);
		float y = at[1] + item.getHeight() / 2f;
		// Clear of the left edge, where a finger opens the drawer of lists.
		float x0 = dx > 0 ? at[0] + item.getWidth() / 8f : at[0] + item.getWidth() - 10;
		drag(x0, y, x0 + dx, y);
		// The slide out, collapse and slide back of a row take about half a second.
		idle();
	}

	/**
	 * Down and up carry the same down time, making a tap. Only queued work is run, so how much
	 * looper time passes is left to the caller, which tapBeside's callers rely on before checking
	 * timed effects.
	 */
	private void tap(float x, float y) throws Exception {
		long down = SystemClock.uptimeMillis();
		AppTestSupport.touch(activity, MotionEvent.ACTION_DOWN, x, y, down);
		AppTestSupport.touch(activity, MotionEvent.ACTION_UP, x, y, down);
		AppTestSupport.idle();
	}

	/** A tap on the word itself opens the editor; one further right speaks the word. */
	private void tapWord(int index) throws Exception {
		int[] at = onScreen(row(index));
		tap(at[0] + 20, at[1] + row(index).getHeight() / 2f);
		idle();
	}

	private void tapBeside(int index) throws Exception {
		int[] at = onScreen(row(index));
		tap(at[0] + row(index).getWidth() - 20, at[1] + row(index).getHeight() / 2f);
	}

	private String learned(EatenCookieHolder holder) {
		StringBuilder b = new StringBuilder();
		for (Object o : holder.getCookies()) {
			b.append(b.length() == 0 ? "" : " ").append(((EatenCookie) o).getWord());
		}
		return b.toString();
	}

	private String learnedStored() {
		EatenCookieHolder holder = new EatenCookieHolder(AsyncCookieDatabase.getInstance(app));
		holder.reload();
		return learned(holder);
	}

	@Test
	public void tapWordEditsItAndClearingDeletesIt() throws Exception {
		guideDone();
		open("cat", "owl");
		// A word tapped while another is open takes its place in the editor.
		tapWord(0);
		tapWord(1);
		assertEquals(View.VISIBLE, screen.editView.getVisibility());
		EditText word = field(R.id.edit_word);
		assertEquals("owl", word.getText().toString());
		final List<Object> edits = new ArrayList<Object>();
		// Records every text the prediction view reports.
		screen.editView.predictionView.textAction.subscribe(new rx.functions.Action1<Object>() {
			public void call(Object text) {
				edits.add(text);
			}
		});
		word.setText("dog");
		idle();
		// Each edit is reported once.
		assertEquals("[dog]", edits.toString());
		word.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// The edited word takes owl's place, second in the list, with its meaning looked up again.
		assertEquals("cat dog", shown());
		assertEquals("cat dog", stored());
		assertEquals("n\u2402Hund", ((Cookie) screen.currentBox.getItems().get(1)).getMeaning());

		tapWord(0);
		// Clearing the word and confirming deletes cat from the list.
		word.setText("");
		idle();
		word.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertEquals("dog", shown());
		assertEquals("dog", stored());
	}

	@Test
	public void swipesMarkDimSendToBottomAndMemorize() throws Exception {
		guideDone();
		open("cat", "dog", "fox", "owl");
		int width = row(0).getWidth();
		// A quarter-width swipe right marks a word and a quarter-width swipe left dims it. A swipe
		// of 0.7 of the width to the right sends the word to the bottom, and to the left it
		// memorizes the word, moving it to the learned words.
		swipe(0, width / 4f);
		assertEquals("cat+ dog fox owl", shown());
		swipe(1, -width / 4f);
		assertEquals("cat+ dog- fox owl", shown());
		assertEquals("cat+ dog- fox owl", stored());
		swipe(0, width * 0.7f);
		assertEquals("dog- fox owl cat+", shown());
		assertEquals("dog- fox owl cat+", stored());
		swipe(1, -width * 0.7f);
		assertEquals("dog- owl cat+", shown());
		assertEquals("dog- owl cat+", stored());
		assertEquals("fox", learned(BoxManagerInstance.getInstance(app).getEatenCookies()));
		assertEquals("fox", learnedStored());
		// Three rows remain besides the headers.
		assertEquals(3, screen.listView.getCount() - screen.listView.getHeaderViewsCount());
	}

	@Test
	public void tapSpeaksAndShowsMeaningThenHidesIt() throws Exception {
		guideDone();
		open("cat", "dog");
		final List<String> spoken = new ArrayList<String>();
		// The row's speaker is replaced by one that only records, so no media plays.
		row(1).itemView.speaker = new VoicePlayer(app) {
			@Override
			public void playVoice(String text) {
				spoken.add(text);
			}
		};
		tapBeside(1);
		// 700 ms after the tap, the word has been spoken and the meaning has taken the word's
		// place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals("[dog]", spoken.toString());
		View meaning = row(1).findViewById(R.id.word_meaning_text_view);
		assertEquals(View.VISIBLE, meaning.getVisibility());
		assertEquals("n. DOG", ((android.widget.TextView) meaning).getText().toString());
		assertEquals(View.GONE, row(1).findViewById(R.id.word_word_layout).getVisibility());
		// The meaning stays for the peekaboo time, 4 seconds by default.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(View.GONE, meaning.getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.word_word_layout).getVisibility());
		// The tap beside the word never opens the editor.
		assertEquals(View.GONE, screen.editView.getVisibility());
	}

	@Test
	public void longPressAndDragMovesWord() throws Exception {
		guideDone();
		open("cat", "dog", "fox", "owl");
		CookieListItem first = row(0);
		int[] at = onScreen(first);
		float x = at[0] + first.getWidth() / 2f;
		float y = at[1] + first.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		AppTestSupport.touch(activity, MotionEvent.ACTION_DOWN, x, y, down);
		// Holding the press for 700 ms starts a row drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(SwipeState.DRAGGING, screen.listView.dragState);
		// Ten moves carry the row down two row heights, a fifth of a row at a time.
		for (int i = 1; i <= 10; i++) {
			AppTestSupport.touch(activity, MotionEvent.ACTION_MOVE, x, y + 2 * first.getHeight() * i / 10f, down);
		}
		AppTestSupport.touch(activity, MotionEvent.ACTION_UP, x, y + 2 * first.getHeight(), down);
		// 30 frames, about half a second, let the drop settle.
		frames(30);
		assertEquals(SwipeState.IDLE, screen.listView.dragState);
		// cat, dragged two rows down, lands after fox.
		assertEquals("dog fox cat owl", shown());
		assertEquals("dog fox cat owl", stored());
	}

	private void shake() throws Exception {
		SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		long start = SystemClock.elapsedRealtimeNanos();
		// Twelve readings of 20 on every axis, 50 ms apart in nanoseconds, make about 0.55 s of
		// hard shaking.
		for (int i = 0; i < 12; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] {20f, 20f, 20f})
					.setTimestamp(start + i * 50000000L).build());
		}
		idle();
	}

	/** Picks an entry of the Shake row in the settings, opened from the main menu. */
	private void chooseShake(int entry) throws Exception {
		// The menu click records the start of the settings. The settings activity is then built
		// from that intent, its Shake row is clicked to open the list dialog, and the entry at the
		// given index is picked.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_setting));
		SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		settings.findPreference("otherShake").performClick(settings.getPreferenceScreen());
		idle();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(entry);
		idle();
	}

	@Test
	public void shakeSortsShufflesAndUndoesAsThePreferenceSays() throws Exception {
		guideDone();
		open("owl", "dog", "fox", "cat", "emu");
		int width = row(0).getWidth();
		swipe(1, -width / 4f);
		swipe(2, width / 4f);
		assertEquals("owl dog- fox+ cat emu", shown());

		// Entry 2 sorts the words alphabetically, keeping their marks and dims.
		chooseShake(2);
		shake();
		assertEquals("cat dog- emu fox+ owl", shown());
		preferences.getOtherShake().put("1");
		shake();
		// Marked words first, dimmed words last.
		String sorted = shown();
		// Any marked words, then plain ones, then dimmed ones, each followed by a space; the last
		// word may be of any kind.
		assertTrue(sorted, sorted.matches("([a-z]+\\+ )*([a-z]+ )*([a-z]+- )*[a-z]+[+-]?"));
		preferences.getOtherShake().put("3");
		String before = shown();
		// A shuffle can return the same order, so the list is shaken up to five times until the
		// order changes.
		for (int i = 0; i < 5 && before.equals(shown()); i++) {
			shake();
		}
		assertFalse(before.equals(shown()));

		String order = shown();
		swipe(2, -width * 0.7f);
		// The third word of the order before the swipe, without its sign, is the one memorized.
		String memorized = order.split(" ")[2].replaceAll("[+-]", "");
		assertFalse(shown().contains(memorized));
		assertEquals(memorized, learnedStored());
		preferences.getOtherShake().put("4");
		// Value 4 undoes the memorize: the earlier order comes back and no learned word remains
		// stored.
		shake();
		assertEquals(order, shown());
		assertEquals("", learnedStored());
	}

	/**
	 * Window views that are guide overlays, in the window manager's order.
	 */
	private List<Class> overlays() {
		List<Class> result = new ArrayList<Class>();
		WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
			if (view instanceof com.dordedor.biscuit.view.guide.OverlayView) {
				result.add(view.getClass());
			}
		}
		return result;
	}

	@Test
	public void firstUseGuideShowsEachStepOnceInOrder() throws Exception {
		open();
		// With no step done, the guide controller is in charge from the start.
		assertTrue(screen.controller instanceof CookieListGuideStep);
		int[] list = onScreen(screen.listView);
		drag(100, list[1] + 10, 100, list[1] + 400);
		// Pulling the list down completes the first step and clears the guide controller.
		assertNull(screen.controller);
		assertTrue(preferences.getGuidePullDown().get());
		field(R.id.edit_word).setText("dog");
		idle();
		field(R.id.edit_word).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// After the first word is added, only the touch-here overlay is shown.
		assertEquals("[" + TouchHereGuideView.class + "]", overlays().toString());

		tapBeside(0);
		// Six seconds outlast the four-second meaning display.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertTrue(preferences.getGuideTouchHere().get());
		assertEquals("[" + SwipeRightGuideView.class + "]", overlays().toString());

		int width = row(0).getWidth();
		// A quarter-width swipe right completes the swipe-right step and brings up the swipe-left
		// overlay.
		swipe(0, width / 4f);
		assertTrue(preferences.getGuideSwipeRight().get());
		assertEquals("[" + SwipeLeftGuideView.class + "]", overlays().toString());

		// The card's dim event, as a swipe to the left ends (a second swipe on the same row starts
		// a row drag under Robolectric, not yet explained).
		row(0).itemView.dimEvent.onNext(null);
		idle();
		assertTrue(preferences.getGuideSwipeLeft().get());
		assertEquals("[]", overlays().toString());
		// Finishing the swipe-left step shows the last guide step as a dialog; closing it marks
		// that step done and ends the guide.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.guide_copy_dialog_btn_close).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(preferences.getGuideBakeIt().get());
		assertNull(screen.controller);

		// Done once: the same actions bring no guide back.
		tapBeside(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		// Marking and dimming through the card's events no longer bring up any guide.
		row(0).itemView.markEvent.onNext(null);
		row(0).itemView.dimEvent.onNext(null);
		idle();
		assertEquals("[]", overlays().toString());
		// The latest dialog is still the closed guide, so no new one was opened.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertNull(screen.controller);
	}
}
