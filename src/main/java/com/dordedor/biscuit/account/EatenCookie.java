package com.dordedor.biscuit.account;

import java.util.Date;

/**
 * A learned word in the archive (table eaten_cookies), with the id of the box it came from.
 */
public class EatenCookie {
	private int id;
	private final String word;
	private final String meaning;
	private final int originalBoxId;
	/**
	 * Defaults to the moment the object is made; setEatenDate replaces it.
	 */
	private Date eatenDate = new Date();
	/**
	 * Read by callers only; nothing in this class acts on it.
	 */
	private boolean deleted;

	public EatenCookie(String word, String meaning, int originalBoxId) {
		this.word = word;
		this.meaning = meaning;
		this.originalBoxId = originalBoxId;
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

	public String getMeaning() {
		return meaning;
	}

	public int getOriginalBoxId() {
		return originalBoxId;
	}

	public Date getEatenDate() {
		return eatenDate;
	}

	public void setEatenDate(Date eatenDate) {
		this.eatenDate = eatenDate;
	}

	/**
	 * Set when the word is thrown away from the archive, so it does not go back to its box.
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
