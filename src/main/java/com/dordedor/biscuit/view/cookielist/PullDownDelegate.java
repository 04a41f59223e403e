/*
 * Callback the header runs on a single tap, through HeaderTapListener, when a delegate is set.
 */
package com.dordedor.biscuit.view.cookielist;

public interface PullDownDelegate {
	void onRefresh();
}
