package com.dordedor.biscuit.account;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dordedor.biscuit.dictionary.DictionaryManager;
import com.dordedor.biscuit.limits.Limits;
import com.dordedor.biscuit.util.BiscuitPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * One word card: the word, its meaning and the marks the list shows. A text line is
 * word TAB meaning TAB mark, with mark 0 plain, 1 marked (checked), 2 dimmed. A meaning is a list
 * of entries joined by U+2424; an entry may start with a word class and U+2402. Shown, the entries
 * read "n. book, v. reserve", the word-class tags tinted.
 */
public class Cookie {
	/**
	 * split reads this as a regular expression, but this single character only matches itself.
	 */
	private static final String ENTRY_SEPARATOR = "\u2424";
	private static final String CLASS_SEPARATOR = "\u2402";

	private int id;
	private String word;
	private String meaning;
	private boolean checked;
	private boolean dimmed;
	private boolean userMeaning;
	/**
	 * Defaults to the moment the object is made.
	 */
	private Date createdDate = new Date();
	private int uri;
	private int language;
	private boolean newWord;
	private boolean animated;

	public Cookie() {
		this("", "");
	}

	public Cookie(String word, String meaning) {
		this.word = word;
		this.meaning = meaning;
	}

	/**
	 * Reads a line written by toLine. A missing meaning is looked up in the dictionary; a line
	 * with no word is refused.
	 */
	public boolean parse(String line, DictionaryManager dictionary) {
		// The -1 limit keeps trailing empty fields, so "book TAB TAB" still gives three parts, not
		// one.
		String[] parts = line.split("\t", -1);
		word = parts[0].trim();
		// A blank word is refused, but the word field has already been overwritten with the
		// trimmed text by then.
		if (word.length() == 0) {
			return false;
		}
		// The meaning is kept as written, untrimmed.
		meaning = parts.length > 1 ? parts[1] : "";
		if (meaning.length() == 0 && dictionary != null) {
			String[] found = dictionary.search(word, false, 0);
			// The dictionary's first hit is used only when found[0] equals the word ignoring case,
			// e.g. "Book" for "book"; found[1] is then the meaning.
			if (found != null && word.equalsIgnoreCase(found[0])) {
				meaning = found[1];
			}
		}
		// A missing mark reads as 0; any mark other than 1 or 2 leaves both flags false.
		String mark = parts.length > 2 ? parts[2].trim() : "0";
		checked = "1".equals(mark);
		dimmed = "2".equals(mark);
		return true;
	}

	public String toLine() {
		// Checked wins: a word both checked and dimmed is written as 1, so reading it back drops
		// dimmed.
		return word + "\t" + meaning + "\t" + (checked ? 1 : dimmed ? 2 : 0);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isDimmed() {
		return dimmed;
	}

	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
	}

	public boolean hasUserMeaning() {
		return userMeaning;
	}

	public void setUserMeaning(boolean userMeaning) {
		this.userMeaning = userMeaning;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getUri() {
		return uri;
	}

	public void setUri(int uri) {
		this.uri = uri;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	/**
	 * Marked words are the active ones (the notification's "marked only" picks from them).
	 */
	public boolean isActive() {
		return checked;
	}

	public boolean isHidden() {
		return dimmed;
	}

	/**
	 * A dimmed word is one the user is done with.
	 */
	public boolean isCompleted() {
		return dimmed;
	}

	public boolean isEmpty() {
		// True for a null word as well as an empty one.
		return TextUtils.isEmpty(word);
	}

	/**
	 * True only for a word the editor has just made with some text in it (setHasWord); a stored
	 * word and its copies are not new.
	 */
	public boolean isNew() {
		return newWord;
	}

	public void setHasWord(boolean hasWord) {
		this.newWord = hasWord;
	}

	/**
	 * Set on a word put back into the list, so its row grows into place once when it is next shown.
	 */
	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public Cookie copy() {
		// Goes through copyFrom, so the new and animated flags are not carried over; a copy is
		// never new or animated.
		Cookie cookie = new Cookie();
		cookie.copyFrom(this);
		return cookie;
	}

	/**
	 * Takes every stored field of the other word, its id included.
	 */
	public void copyFrom(Cookie other) {
		// createdDate below is the same Date object as the other word's, not a copy of it.
		id = other.id;
		word = other.word;
		meaning = other.meaning;
		checked = other.checked;
		dimmed = other.dimmed;
		userMeaning = other.userMeaning;
		createdDate = other.createdDate;
		uri = other.uri;
		language = other.language;
	}

	public static CharSequence formatMeaning(Context context, String meaning) {
		// Reads the show-word-classes setting afresh on each call.
		return formatMeaning(meaning, new BiscuitPreferences(context).getShowWordClasses().get());
	}

	/**
	 * The meaning as plain shown text (word classes as the setting says), for a notification or
	 * an intent extra.
	 */
	public static String meaningText(Context context, String meaning) {
		return formatMeaning(context, meaning).toString();
	}

	public static CharSequence formatMeaning(String meaning, boolean showClasses) {
		return styleText(meaning, Limits.DEFAULT_LIMIT, showClasses);
	}

	/**
	 * The meaning as shown, its word-class tags in the given colour (or left out).
	 */
	public static CharSequence styleText(String meaning, int color, boolean showClasses) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		// Empty entries, from an empty meaning or two separators in a row, are skipped, so ""
		// gives empty text.
		for (String entry : meaning.split(ENTRY_SEPARATOR)) {
			if (entry.length() == 0) {
				continue;
			}
			if (text.length() > 0) {
				text.append(", ");
			}
			// With no class separator, split is -1 and the whole entry is shown. Either way the
			// tag is dropped when classes are hidden: "n U+2402 book" shows as "n. book" or
			// "book".
			int split = entry.indexOf(CLASS_SEPARATOR);
			if (split >= 0 && showClasses) {
				int start = text.length();
				text.append(entry.substring(0, split)).append(".");
				// The tint covers the tag and its dot but not the space after it; meaningToString
				// finds tags by this tint. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
				// untinted.
				text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.append(" ");
			}
			text.append(entry.substring(split + 1));
		}
		return text;
	}

	/**
	 * Reads an edited meaning back into the stored form: entries split at commas, a tinted tag at
	 * the start of an entry taken as its word class.
	 */
	public static String meaningToString(CharSequence text) {
		// Plain text gets no spans, so every entry is read back without a word class.
		Spanned spanned = text instanceof Spanned ? (Spanned) text : new SpannedString(text);
		ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
		// The first span in this order that fits an entry becomes its tag.
		Arrays.sort(spans, new SpanStartComparator(spanned));
		String str = text.toString();
		List<String> entries = new ArrayList<String>();
		int from = 0;
		// Uses <= so the text after the last comma, or the whole text with no comma, is still
		// read; from passing the length ends the loop.
		while (from <= str.length()) {
			int end = str.indexOf(',', from);
			end = end < 0 ? str.length() : end;
			String entry = str.substring(from, end).trim();
			for (ForegroundColorSpan span : spans) {
				int start = spanned.getSpanStart(span);
				int tagEnd = spanned.getSpanEnd(span);
				// A span is the entry's tag only when it lies wholly inside the entry with only
				// whitespace before it.
				if (start >= from && tagEnd <= end && str.substring(from, start).trim().length() == 0) {
					String tag = str.substring(start, tagEnd).trim();
					// One trailing dot is dropped: "n. book" with "n." tinted becomes "n U+2402
					// book".
					tag = tag.endsWith(".") ? tag.substring(0, tag.length() - 1) : tag;
					entry = tag + CLASS_SEPARATOR + str.substring(tagEnd, end).trim();
					break;
				}
			}
			// Empty pieces, e.g. from ", ," or a trailing comma, are left out.
			if (entry.length() > 0) {
				entries.add(entry);
			}
			from = end + 1;
		}
		return TextUtils.join(ENTRY_SEPARATOR, entries);
	}
}
