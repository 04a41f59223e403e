package com.dordedor.biscuit.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;

import com.dordedor.biscuit.Singletons;
import com.dordedor.biscuit.dictionary.DictionaryManager2;
import com.dordedor.biscuit.util.AppUsageLogger;
import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * A word added to the current list takes its meaning from the chosen dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWordMeaningTest {
    @Test
    public void addWordFillsTheMeaning() throws Exception {
        Singletons.reset(DictionaryManager2.class, AsyncCookieDatabase.class, AppUsageLogger.class, BoxManagerInstance.class);
        Context context = RuntimeEnvironment.getApplication();
        new BiscuitPreferences(context).getDictionary().put("5");
        int boxId = AsyncCookieDatabase.getInstance(context).insertBox("Words");
        BoxManagerInstance boxes = BoxManagerInstance.getInstance(context);

        final int[] saved = { 0 };
        ResultCallback<Object> onSaved = new ResultCallback<Object>() {
            public void onResult(Object result) { saved[0]++; }
        };
        Cookie cookie = boxes.addWord(" went ", onSaved);
        assertEquals("went", cookie.getWord());
        assertEquals("v\u2402aller", cookie.getMeaning());
        // Unknown words are added as typed, with no meaning.
        assertEquals("", boxes.addWord("xylophone", onSaved).getMeaning());

        for (int i = 0; i < 500 && saved[0] < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, saved[0]);
        ItemList stored = new ItemList(AsyncCookieDatabase.getInstance(context), boxId, "Words");
        AsyncCookieDatabase.getInstance(context).loadCookies(stored);
        assertEquals("v\u2402aller", stored.findItem("went").getMeaning());
    }
}
