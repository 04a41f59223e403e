package com.dordedor.biscuit.account;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Comparator;

/**
 * Orders color spans of one Spanned text by their position in that text.
 */
final class SpanStartComparator implements Comparator<ForegroundColorSpan> {
	final Spanned text;
	
	SpanStartComparator(Spanned text) {
		this.text = text;
	}

	@Override
	public int compare(ForegroundColorSpan span1, ForegroundColorSpan span2) {
	    // Subtracts the end of the second span from the start of the first, so equal spans do not
	    // compare as zero.
	    return text.getSpanStart(span1) - text.getSpanEnd(span2);
	}
}
