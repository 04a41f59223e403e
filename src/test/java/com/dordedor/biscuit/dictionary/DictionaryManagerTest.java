/*
 * Checks word lookup through AppDictionaryManager after a dictionary code has been stored in
 * preferences and refresh has been called. Each test resets app state first. choose returns the
 * manager from getInstance after refreshing it, and the second test keeps using the first returned
 * reference across every later choice.
 */
package com.dordedor.biscuit.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * Lookup through AppDictionaryManager as the app uses it, with the dictionary chosen in the
 * "dictionary" preference.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryManagerTest {
    @Before
    public void freshProcess() throws Exception {
        AppTestSupport.reset();
    }

    /** Stores the code as the settings picker does, then reloads. */
    private static AppDictionaryManager choose(String code) {
        Context context = RuntimeEnvironment.getApplication();
        new BiscuitPreferences(context).getDictionary().put(code);
        AppDictionaryManager manager = AppDictionaryManager.getInstance(context);
        manager.refresh();
        return manager;
    }

    @Test
    public void lookupPredictionAndUnknownWord() {
        AppDictionaryManager manager = choose("1");
        assertEquals("English → Korean", manager.getCurrentEntryName());
        assertEquals(0x00010002, manager.getLanguagePairCode());
        // An exact search returns a two-element array of the word and its stored meaning; an
        // unknown word returns null.
        assertArrayEquals(new String[] { "water", "n\u2402물" }, manager.search("water", false, 0));
        // The editor's prediction steps through the prefix matches with n.
        String[] matches = { "go", "goal", "gold", "gone", "good" };
        // With prediction on, n picks the n-th prefix match in order, and one past the last match
        // gives null. A leading space in the query is kept in the returned word.
        for (int n = 0; n < matches.length; n++)
            assertEquals(matches[n], manager.search("go", true, n)[0]);
        assertNull(manager.search("go", true, matches.length));
        assertArrayEquals(new String[] { " gone", "v\u2402가다" }, manager.search(" gon", true, 0));
        assertNull(manager.search("xylophone", false, 0));
        assertNull(manager.search("xy", true, 0));
    }

    @Test
    public void changingTheDictionaryChangesResults() {
        AppDictionaryManager manager = choose("1");
        assertEquals("n\u2402개", manager.search("dog", false, 0)[1]);
        // The reference from the first call is reused, so each later choice changes that same
        // instance.
        choose("7");
        assertEquals("English → German", manager.getCurrentEntryName());
        assertEquals("n\u2402Hund", manager.search("dog", false, 0)[1]);
        choose("9");
        // Code 9 searches from Spanish, so an English word misses; code 0 disables the dictionary,
        // and every search then returns null.
        assertEquals("es", manager.getFromLanguageName());
        assertNull(manager.search("dog", false, 0));
        assertEquals("n\u2402dog", manager.search("perro", false, 0)[1]);
        choose("0");
        assertFalse(manager.isDictionaryEnabled());
        assertNull(manager.search("perro", false, 0));
    }
}
