package com.dordedor.biscuit.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * A word added to the current list takes its meaning from the chosen dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWordMeaningTest {
    @Test
    public void addWordFillsTheMeaning() throws Exception {
        // Singletons are rebuilt before the dictionary is chosen and the list inserted, so the
        // BoxManagerInstance taken below sees both.
        AppTestSupport.reset();
        Context context = RuntimeEnvironment.getApplication();
        new BiscuitPreferences(context).getDictionary().put("5");
        int boxId = AsyncCookieDatabase.getInstance(context).insertBox("Words");
        BoxManagerInstance boxes = BoxManagerInstance.getInstance(context);

        // The surrounding spaces are trimmed before the dictionary lookup and before the word is
        // stored.
        Cookie cookie = boxes.addWord(" went ", null);
        assertEquals("went", cookie.getWord());
        assertEquals("v\u2402aller", cookie.getMeaning());
        // Unknown words are added as typed, with no meaning.
        assertEquals("", boxes.addWord("xylophone", null).getMeaning());

        // The meaning is saved with the word.
        AppTestSupport.idle();
        // A fresh ItemList loaded from SQLite shows the meaning was written to the database, not
        // only held in memory.
        ItemList stored = new ItemList(AsyncCookieDatabase.getInstance(context), boxId, "Words");
        AsyncCookieDatabase.getInstance(context).loadCookies(stored);
        assertEquals("v\u2402aller", stored.findItem("went").getMeaning());
    }
}
