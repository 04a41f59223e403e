/*
 * Keeps the archive's counts of learned words in three BehaviorSubjects, each starting at 0, so a
 * view that subscribes late still gets the latest count at once. The counts only change when
 * update walks the holder's list, which EatenCookieHolder does after each reload, insert and
 * removal.
 */
package com.dordedor.biscuit.account;

import java.util.Calendar;
import java.util.Date;

/**
 * The archive's counts of words learned in the last seven days, this calendar month and in all,
 * as observables the count view binds to.
 */
public class CookieCounts {
	public final rx.subjects.BehaviorSubject<Integer> lastWeekCount = rx.subjects.BehaviorSubject.create(0);
	public final rx.subjects.BehaviorSubject<Integer> thisMonthCount = rx.subjects.BehaviorSubject.create(0);
	public final rx.subjects.BehaviorSubject<Integer> totalCount = rx.subjects.BehaviorSubject.create(0);
	private final EatenCookieHolder holder;

	CookieCounts(EatenCookieHolder holder) {
		this.holder = holder;
	}

	/**
	 * Last week is a rolling window, not calendar weeks: with now at Friday 10:00 the cutoff is
	 * the previous Friday 10:00, so a word eaten then counts and one eaten at 09:59 does not. This
	 * month compares both year and month, so the same month a year ago does not match. Any other
	 * mode, such as MODE_TOTAL, takes every word.
	 */
	static boolean inMode(EatenCookie cookie, int mode) {
		Calendar now = Calendar.getInstance();
		Date date = cookie.getEatenDate();
		if (mode == EatenCookieHolder.MODE_LAST_WEEK) {
			now.add(Calendar.DAY_OF_YEAR, -7);
			return !date.before(now.getTime());
		} else if (mode == EatenCookieHolder.MODE_THIS_MONTH) {
			Calendar eaten = Calendar.getInstance();
			eaten.setTime(date);
			return eaten.get(Calendar.YEAR) == now.get(Calendar.YEAR)
					&& eaten.get(Calendar.MONTH) == now.get(Calendar.MONTH);
		}
		return true;
	}

	public void update() {
		int lastWeek = 0;
		int thisMonth = 0;
		for (Object o : holder.getCookies()) {
			EatenCookie cookie = (EatenCookie) o;
			if (inMode(cookie, EatenCookieHolder.MODE_LAST_WEEK)) {
				lastWeek++;
			}
			if (inMode(cookie, EatenCookieHolder.MODE_THIS_MONTH)) {
				thisMonth++;
			}
		}
		lastWeekCount.onNext(lastWeek);
		thisMonthCount.onNext(thisMonth);
		// Total is the whole list, whatever mode the holder is showing.
		totalCount.onNext(holder.getCookies().size());
	}
}
