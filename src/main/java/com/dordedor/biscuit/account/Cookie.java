package com.dordedor.biscuit.account;

import com.dordedor.biscuit.dictionary.DictionaryManager;

import java.util.Date;

/**
 * One word card: the word, its meaning and the marks the list shows. A text line is
 * word TAB meaning TAB mark, with mark 0 plain, 1 marked (checked), 2 dimmed.
 */
public class Cookie {
	private int id;
	private String word;
	private String meaning;
	private boolean checked;
	private boolean dimmed;
	private boolean userMeaning;
	private Date createdDate = new Date();
	private int uri;
	private int language;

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
		String[] parts = line.split("\t", -1);
		word = parts[0].trim();
		if (word.length() == 0) {
			return false;
		}
		meaning = parts.length > 1 ? parts[1] : "";
		if (meaning.length() == 0 && dictionary != null) {
			String[] found = dictionary.search(word, false, 0);
			if (found != null && word.equalsIgnoreCase(found[0])) {
				meaning = found[1];
			}
		}
		String mark = parts.length > 2 ? parts[2].trim() : "0";
		checked = "1".equals(mark);
		dimmed = "2".equals(mark);
		return true;
	}

	public String toLine() {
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
}
