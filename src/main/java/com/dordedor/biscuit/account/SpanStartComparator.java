/*
 * Orders colour spans by where they start in the text, so a span starting at 3 comes before one at
 * 7 (3 - 7 = -4).
 */
package com.dordedor.biscuit.account;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Comparator;

final class SpanStartComparator implements Comparator<ForegroundColorSpan> {
	final Spanned text;
	
	SpanStartComparator(Spanned text) {
		this.text = text;
	}

	@Override
	public int compare(ForegroundColorSpan span1, ForegroundColorSpan span2) {
	    return text.getSpanStart(span1) - text.getSpanStart(span2);
	}
}
