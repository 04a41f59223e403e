/*
 * Loads the dictionary chosen in the preferences into a DictionaryReader and runs word searches
 * against it. The engine is built only by refresh or reset, so search and the language getters
 * return null before either runs or when no dictionary is chosen. Display names come from a
 * resource array kept parallel to the array of numeric codes.
 */
package com.dordedor.biscuit.dictionary;

import android.content.Context;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.BiscuitPreferences;

public class DictionaryManager {
	Context context;
	BiscuitPreferences settings;

	private Dictionary engine;

	private void reloadDictionary() {
		// reload dictionary engine
		int code = 0;
		try {
			String dictionaryCode = settings.getDictionary().get();
			code = Integer.valueOf(dictionaryCode);
		} catch (NumberFormatException e) {
		}

		DictionaryPair p = DictionaryPair.fromCode(code);
		if (p == DictionaryPair.NONE || p == null)
			engine = null;
		else
			engine = new DictionaryReader(context, p.getAssetPath());
	}

	public String getEntryName(DictionaryPair p) {
		String entryName = null;
		if (p != null) {
			int index = getEntryIndex(p);
			if (index != -1)
				entryName = context.getResources().getStringArray(R.array.dictionary_entries)[index];
		}
		return entryName;
	}

	public void refresh() {
		reloadDictionary();
	}

	public String[] search(String str, boolean fuzzy, int limit) {
		if (engine == null)
			return null;

		// Empty input returns two empty strings without touching the engine.
		if (str.length() == 0)
			return new String[] { "", "" };

		// Only ' ' is trimmed. For "  cat " the loops give start 2 and end 5, so the engine sees
		// "cat", fuzzy search is turned off because of the trailing space, and a found word is
		// returned with both runs of spaces put back.
		int start = 0, end = str.length();
		for (start = 0; start < str.length(); start++)
			if (!str.substring(start, start + 1).equals(" "))
				break;
		for (end = str.length(); end > start; end--)
			if (!str.substring(end - 1, end).equals(" "))
				break;
		String startSpaces = str.substring(0, start);
		String endSpaces = str.substring(end);
		str = str.substring(start, end);

		// disallow fuzzy search if space at end
		if (endSpaces.length() > 0)
			fuzzy = false;

		String[] outs = engine.search(str, fuzzy, limit);

		if (outs != null) {
			String word = outs[0];
			String meaning = outs[1];

			// An empty word is returned without the spaces.
			if (word.length() == 0)
				return outs;

			return new String[] { startSpaces + word + endSpaces, meaning };
		}

		return null;
	}

	public int getEntryIndex(DictionaryPair p) {
		if (p == null)
			return -1;

		String[] codes = context.getResources().getStringArray(R.array.dictionary_entryvalues);
		for (int i = 0; i < codes.length; i++)
			if (Integer.valueOf(codes[i]) == p.getCode())
				return i;
		return -1;
	}

	public void reset() {
		reloadDictionary();
	}

	public boolean isDictionaryEnabled() {
		DictionaryPair dp = getCurrentDictionary();
		if (dp == null || dp == DictionaryPair.NONE)
			return false;
		return true;
	}

	public DictionaryPair getCurrentDictionary() {
		// get current entry
		int code = 0;
		try {
			String dictionaryCode = settings.getDictionary().get();
			code = Integer.valueOf(dictionaryCode);
		} catch (NumberFormatException e) {
		}
		return DictionaryPair.fromCode(code);
	}

	public String getCurrentEntryName() {
		return getEntryName(getCurrentDictionary());
	}

	public int getCurrentEntryIndex() {
		return getEntryIndex(getCurrentDictionary());
	}

	public String getFromLanguageName() {
		if (engine == null) return null;

		return engine.getSourceLanguage();
	}

	public String getToLanguageName() {
		if (engine == null) return null;

		return engine.getTargetLanguage();
	}

	public int getLanguagePairCode() {
		// Source code goes in the high 16 bits and target in the low: "en" to "ko" gives (1 << 16)
		// | 2 = 65538; without an engine both sides are unknown and the result is 0.
		return (Language.fromCode(getFromLanguageName()).getCode() << 16) | Language.fromCode(getToLanguageName()).getCode();
	}
}
