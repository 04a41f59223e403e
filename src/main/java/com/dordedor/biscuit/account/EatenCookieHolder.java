package com.dordedor.biscuit.account;

import java.util.ArrayList;
import java.util.List;

/**
 * The learned-word archive, newest first, shown for the last week, this month or in total.
 */
public class EatenCookieHolder {
	public static final int MODE_LAST_WEEK = 0;
	public static final int MODE_THIS_MONTH = 1;
	public static final int MODE_TOTAL = 2;

	private final CookieStore store;
	/**
	 * Holds only EatenCookie objects, newest first; the casts in this package rely on it.
	 */
	private final ArrayList cookies = new ArrayList();
	/**
	 * CookieCounts only keeps this holder; it reads the list when update is called.
	 */
	private final CookieCounts counts = new CookieCounts(this);
	private int mode = MODE_LAST_WEEK;

	public EatenCookieHolder(CookieStore store) {
		this.store = store;
	}

	public List getCookies() {
		return cookies;
	}

	public void reload() {
		// Counts are recomputed right after loadEatenCookies returns.
		store.loadEatenCookies(this);
		counts.update();
	}

	public CookieCounts getCounts() {
		return counts;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Rebuilt on every call, so indexes in size and getEatenCookie refer to the filtered list, not
	 * to cookies.
	 */
	private List<EatenCookie> shown() {
		List<EatenCookie> list = new ArrayList<EatenCookie>();
		for (Object o : cookies) {
			if (CookieCounts.inMode((EatenCookie) o, mode)) {
				list.add((EatenCookie) o);
			}
		}
		return list;
	}

	public int size() {
		return shown().size();
	}

	public EatenCookie getEatenCookie(int index) {
		return shown().get(index);
	}

	/**
	 * Adds a learned word to the archive and stores it.
	 */
	public void insert(int index, EatenCookie cookie) {
		// index is a position in the full archive, not in the shown list. The list and counts
		// change at once; the store write is started without a callback.
		cookies.add(index, cookie);
		store.insertEatenCookieAsync(cookie, null);
		counts.update();
	}

	/**
	 * Drops a word from the archive, whether it went back to its box or was thrown away.
	 */
	public void updateEatenCookie(EatenCookie cookie) {
		// Removed by identity, since EatenCookie does not override equals; another object with the
		// same id stays.
		cookies.remove(cookie);
		store.deleteEatenCookieAsync(cookie.getId(), null);
		counts.update();
	}

	/**
	 * Undoes the newest learned word.
	 */
	public void onUndo() {
		// Index 0 is the newest word; an empty archive is left as it is.
		if (!cookies.isEmpty()) {
			updateEatenCookie((EatenCookie) cookies.get(0));
		}
	}
}
