/*
 * Checks the dictionary reader against bundled .cwd files. It walks each English-source file from
 * first entry to last by stepping an empty-prefix search, then looks every word up again exactly.
 * It also checks how case variants and related entries come back. search gives a word and its
 * meaning as a two-element array, or null once n runs past the last match, and both tests rely on
 * that null to end their walks.
 */
package com.dordedor.biscuit.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reader's rules on the bundled dictionaries: entries sorted across blocks, case variants,
 * related entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryReaderTest {
    private static DictionaryReader open(String name) {
        return new DictionaryReader(RuntimeEnvironment.getApplication(), "dict/" + name + ".cwd");
    }

    @Test
    public void everyEntryIsFoundAcrossBlocksAndChunks() {
        for (String name : new String[] { "english_to_korean", "english_to_english" }) {
            DictionaryReader reader = open(name);
            assertEquals("en", reader.getSourceLanguage());
            // The empty prefix matches every entry, so stepping n walks all blocks in order.
            List<String> words = new ArrayList<String>();
            String[] out;
            while ((out = reader.search("", true, words.size())) != null) {
                assertFalse(out[0], out[1].isEmpty());
                words.add(out[0]);
            }
            // Both files hold 58 entries, so a walk that skipped or repeated a block would change
            // this count.
            assertEquals(58, words.size());
            for (int i = 0; i < words.size(); i++) {
                String key = words.get(i).toLowerCase(Locale.US);
                // Neighbours must be in order ignoring case, so entries that differ only in case
                // compare equal and may sit in either order, but next to each other.
                if (i > 0)
                    assertTrue(words.get(i - 1).toLowerCase(Locale.US).compareTo(key) <= 0);
                // An exact lookup finds each word again; n skips earlier case variants.
                int n = 0;
                // n counts the earlier words with the same lower-case key: for China followed by
                // china, china gets n = 1, the step the exact lookup needs to reach it.
                while (i - n - 1 >= 0 && words.get(i - n - 1).toLowerCase(Locale.US).equals(key))
                    n++;
                assertEquals(words.get(i), reader.search(key, false, n)[0]);
            }
        }
    }

    @Test
    public void caseVariantsAndRelatedEntries() {
        DictionaryReader reader = open("english_to_korean");
        assertEquals("ko", reader.getTargetLanguage());
        // The exact lookup ignores case: both spellings match china in stored order, capital
        // first, and n = 2 runs past the two variants to null.
        assertArrayEquals(new String[] { "China", "n\u2402중국" }, reader.search("china", false, 0));
        assertArrayEquals(new String[] { "china", "n\u2402도자기" }, reader.search("CHINA", false, 1));
        assertNull(reader.search("china", false, 2));
        // A related entry adds its meaning after the word's own, from another block too.
        assertEquals("v\u2402가다", reader.search("went", false, 0)[1]);
        assertEquals("n\u2402톱\u2424v\u2402보다", reader.search("saw", false, 0)[1]);
        assertEquals("n\u2402책\u2424v\u2402예약하다", reader.search("book", false, 0)[1]);

        reader = open("spanish_to_english");
        // A meaning keeps its part of speech before one separator symbol, and several meanings are
        // joined by another; the word's own meaning comes first, then those of its related
        // entries.
        assertEquals("v\u2402went; was\u2424v\u2402go\u2424v\u2402be", reader.search("fue", false, 0)[1]);
        assertEquals("n\u2402wine\u2424v\u2402came\u2424v\u2402come", reader.search("vino", false, 0)[1]);
    }
}
