/*
 * Exercises word lists, words, the learned-word archive, text-file import, deep links and meaning
 * formatting through BoxManagerInstance over Robolectric's SQLite. Changes are made through the
 * live manager, then reloaded() waits for the queued writes, drops the singletons and builds a new
 * manager. The new manager can only show what was saved in the database. Most tests start with
 * create(), which makes named lists and selects the first one. The last test checks that the shown
 * form of a meaning converts back into its stored form.
 */
package com.dordedor.biscuit.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.dordedor.biscuit.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Word lists, words, the learned-word archive, file import and deep links, through the app's
 * BoxManagerInstance over real SQLite; each check reloads from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxManagerTest {
    private Context context;
    private BoxManager boxes;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        boxes = BoxManagerInstance.getInstance(context);
    }

    /**
     * idle() comes before reset() so queued writes finish before the database is closed and the
     * singletons are dropped.
     */
    private BoxManager reloaded() throws Exception {
        AppTestSupport.idle();
        AppTestSupport.reset();
        return BoxManagerInstance.getInstance(context);
    }

    private static List<String> names(BoxManager manager) {
        List<String> names = new ArrayList<String>();
        for (Object o : manager.getBoxes()) {
            names.add(((ItemList) o).getName());
        }
        return names;
    }

    private static List<String> words(ItemList list) {
        List<String> words = new ArrayList<String>();
        for (Object o : list.getItems()) {
            words.add(((Cookie) o).getWord());
        }
        return words;
    }

    /**
     * Lists are created first, and the queued writes land before one is made current.
     */
    private void create(String... names) throws Exception {
        for (String name : names) {
            boxes.createBox(name, "");
        }
        AppTestSupport.idle();
        boxes.selectFirstBox();
    }

    @Test
    public void wordListsAreCreatedRenamedMovedDeletedAndSelected() throws Exception {
        create("Verbs", "Nouns", "Food", "Travel");
        assertFalse(boxes.isValidName("a/b"));
        // "Verbs, Nouns, Food, Travel" holds "Nouns", so "nouns" is not unique: the check ignores
        // case, and an empty name is never unique.
        assertFalse(boxes.isNameUnique("nouns"));
        assertFalse(boxes.isNameUnique(""));

        boxes.renameBoxNamed("Food", "Meals");
        // Trace: after the rename the lists are [Verbs, Nouns, Meals, Travel]; moving 3 to 0 gives
        // [Travel, Verbs, Nouns, Meals]; the delete gives [Travel, Verbs, Meals]; index 2 is
        // Meals.
        boxes.moveBox(3, 0);
        boxes.deleteBoxNamed("Nouns");
        boxes.selectBox(2);
        assertEquals(List.of("Travel", "Verbs", "Meals"), names(boxes));

        BoxManager again = reloaded();
        assertEquals(List.of("Travel", "Verbs", "Meals"), names(again));
        assertEquals("Meals", again.getCurrentBox().getName());
    }

    @Test
    public void reorderAfterDeletingAnUnsyncedListSurvivesReload() throws Exception {
        create("A", "B", "C", "D");
        boxes.deleteBoxNamed("B");
        // Trace: [A, B, C, D] without B is [A, C, D]; moving 0 to 1 gives [C, A, D], and that
        // order must also come back after reload.
        boxes.moveBox(0, 1);
        assertEquals(List.of("C", "A", "D"), names(boxes));
        assertEquals(List.of("C", "A", "D"), names(reloaded()));
    }

    @Test
    public void deletingTheCurrentListOrOneBeforeItLeavesAListCurrent() throws Exception {
        create("A", "B", "C");
        boxes.selectBox(2);
        boxes.selectFirstBox();
        // Deleting A leaves C current; once C is deleted too, B is current, and the new word must
        // be saved in B.
        boxes.deleteBoxNamed("A");
        assertEquals("C", boxes.getCurrentBoxName());
        boxes.deleteBoxNamed("C");
        assertEquals("B", boxes.getCurrentBox().getName());
        boxes.addWordToCurrent("sun");
        assertEquals(List.of("sun"), words(reloaded().findBoxByName("B")));
    }

    @Test
    public void wordsAreAddedEditedMarkedMovedDeletedAndRestored() throws Exception {
        create("Words");
        ItemList list = boxes.getCurrentBox();
        for (String w : new String[] {"one", "two", "three", "four"}) {
            boxes.addWordToCurrent(w);
        }
        AppTestSupport.idle();
        // Each added word goes to the top, so the list reads in reverse order of adding.
        assertEquals(List.of("four", "three", "two", "one"), words(list));

        // Index 1 is "three": it is renamed and checked, and index 2 ("two") is dimmed; each
        // change is saved through updateCookieAsync.
        Cookie three = list.getItem(1);
        three.setWord("tri");
        three.setChecked(true);
        boxes.store.updateCookieAsync(list, three, null);
        list.getItem(2).setDimmed(true);
        boxes.store.updateCookieAsync(list, list.getItem(2), null);
        // Trace: [four, tri, two, one] becomes [tri, two, one, four]; "tri" is put on the undo
        // stack and removed, leaving [two, one, four].
        list.moveItem(0, 3);
        list.pushUndo(0, list.getItem(0));
        list.removeAt(0);
        AppTestSupport.idle();
        assertEquals(List.of("two", "one", "four"), words(list));

        UndoEntry undo = list.popUndo();
        list.insertItem(undo.position, undo.item);
        // The undo restored "tri" at position 0, and the stack held only that one entry.
        assertNull(list.popUndo());

        ItemList again = reloaded().getCurrentBox();
        assertEquals(List.of("tri", "two", "one", "four"), words(again));
        assertTrue(again.getItem(0).isChecked());
        assertTrue(again.getItem(1).isDimmed());
        assertFalse(again.getItem(2).isChecked() || again.getItem(2).isDimmed());
    }

    @Test
    public void addingRefusesDuplicatesAndNonLetters() throws Exception {
        create("Words");
        Cookie first = boxes.addWordToCurrent(" apple ");
        // The padded word is stored trimmed, and adding it again returns the existing word instead
        // of a second entry.
        assertEquals(first, boxes.addWordToCurrent("apple"));
        // Words with a space, and blank input, give null.
        assertNull(boxes.addWordToCurrent("apple pie"));
        assertNull(boxes.addWordToCurrent("  "));
        assertEquals(1, boxes.getCurrentBox().size());
        assertEquals(1, boxes.getPending());
    }

    @Test
    public void learnedWordsLeaveTheListCountByDateAndGoBack() throws Exception {
        create("Words");
        ItemList list = boxes.getCurrentBox();
        boxes.addWordToCurrent("old");
        boxes.addWordToCurrent("new");
        AppTestSupport.idle();
        EatenCookieHolder archive = boxes.getEatenCookies();

        EatenCookie longAgo = new EatenCookie("old", "", list.getId());
        // 400L forces long arithmetic: 400 * 24 * 3600 * 1000 = 34,560,000,000 ms, too large for
        // an int.
        longAgo.setEatenDate(new Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000));
        archive.insert(0, longAgo);
        // Newest comes first, so index 1 is "old", and only the "new" entry goes into the archive
        // as a current entry.
        list.removeItem(list.getItem(1));
        Cookie word = list.getItem(0);
        archive.insert(0, new EatenCookie(word.getWord(), word.getMeaning(), list.getId()));
        list.removeItem(word);
        AppTestSupport.idle();

        EatenCookieHolder reloadedArchive = reloaded().getEatenCookies();
        reloadedArchive.reload();
        CookieCounts counts = reloadedArchive.getCounts();
        // The 400-day-old entry counts only in the total, so it gives 1 for the last week, 1 for
        // this month and 2 overall.
        assertEquals(1, (int) counts.lastWeekCount.getValue());
        assertEquals(1, (int) counts.thisMonthCount.getValue());
        assertEquals(2, (int) counts.totalCount.getValue());
        reloadedArchive.setMode(EatenCookieHolder.MODE_TOTAL);
        assertEquals(2, reloadedArchive.size());
        reloadedArchive.setMode(EatenCookieHolder.MODE_LAST_WEEK);
        assertEquals(1, reloadedArchive.size());

        BoxManager manager = BoxManagerInstance.getInstance(context);
        // In last-week mode, entry 0 is "new"; it is put back into the list it came from, looked
        // up by id.
        EatenCookie learned = reloadedArchive.getEatenCookie(0);
        ItemList home = manager.getBoxById(learned.getOriginalBoxId());
        home.insertItem(0, new Cookie(learned.getWord(), learned.getMeaning()));
        reloadedArchive.updateEatenCookie(learned);
        assertEquals(List.of("new"), words(home));
        // After updateEatenCookie, the last-week view is empty; after the reload below, the
        // archive total drops to 1.
        assertEquals(0, reloadedArchive.size());

        BoxManager last = reloaded();
        assertEquals(List.of("new"), words(last.getCurrentBox()));
        last.getEatenCookies().reload();
        assertEquals(1, (int) last.getEatenCookies().getCounts().totalCount.getValue());
    }

    @Test
    public void importedWordFileReplacesTheListsWords() throws Exception {
        create("Words");
        boxes.addWordToCurrent("gone");
        File file = new File(context.getCacheDir(), "words.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each CRLF line holds a word, a meaning and a number, separated by tabs; the line
            // with an empty word is dropped, and "bird" is kept with an empty meaning.
            out.write("cat\tgato\t1\r\ndog\tperro\t2\r\n\t\t0\r\nbird\t\t0\r\n".getBytes("UTF-8"));
        }
        // Importing into "Words" replaces its word "gone" with the file's words.
        boxes.importFile("Words", file);
        // "Imported" was never created with create(), yet after reload it exists holding the
        // parsed words.
        boxes.addWords("Imported", boxes.parseWords("sun\tsol\t0\r\nmoon\tluna\t1"));

        BoxManager again = reloaded();
        ItemList words = again.findBoxByName("Words");
        assertEquals(List.of("cat", "dog", "bird"), words(words));
        assertEquals("gato", words.getItem(0).getMeaning());
        // A trailing 1 marks the word checked, and a trailing 2 marks it dimmed; toText writes the
        // same format back, without the dropped line.
        assertTrue(words.getItem(0).isChecked());
        assertTrue(words.getItem(1).isDimmed());
        assertEquals("cat\tgato\t1\r\ndog\tperro\t2\r\nbird\t\t0\r\n", words.toText());
        assertEquals(List.of("sun", "moon"), words(again.findBoxByName("Imported")));
    }

    @Test
    public void deepLinksAddWords() throws Exception {
        create("Words", "Other");
        int[] done = {0};
        // The callback runs once for each of the five intents, including the one with no data and
        // the bare add with no word.
        ResultCallback<Object> count = result -> done[0]++;
        boxes.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("biscuit://add?hello")), count);
        boxes.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("biscuit://addJSON?" + Uri.encode("[\"red\",\"blue\"]"))), count);
        boxes.handleIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("biscuit://x-callback-url/add?box=Other&word=sun&meaning=sol")), count);
        boxes.handleIntent(new Intent(), count);
        boxes.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("biscuit://add")), count);
        AppTestSupport.idle();
        assertEquals(5, done[0]);

        BoxManager again = reloaded();
        // "hello" and then "red", "blue" go to the top of the current list; the x-callback link
        // picks its list with box= and sets the meaning.
        assertEquals(List.of("blue", "red", "hello"), words(again.findBoxByName("Words")));
        ItemList other = again.findBoxByName("Other");
        assertEquals(List.of("sun"), words(other));
        assertEquals("sol", other.getItem(0).getMeaning());
    }

    @Test
    public void shownMeaningReadsBackIntoTheStoredForm() {
        // The stored form uses separator characters; the shown form writes part labels as "n." and
        // "v." and joins meanings with ", ".
        String meaning = "n\u2402book\u2424v\u2402reserve\u2424volume";
        CharSequence shown = Cookie.formatMeaning(context, meaning);
        assertEquals("n. book, v. reserve, volume", shown.toString());
        assertEquals(meaning, Cookie.meaningToString(shown));
        // With false, the part labels are left out.
        assertEquals("book, reserve, volume", Cookie.formatMeaning(meaning, false).toString());
        // Plain text joined by ", " is stored with the separator between meanings.
        assertEquals("book\u2424reserve", Cookie.meaningToString("book, reserve"));
    }
}
