/*
 * Forwards onRefresh to the list's pullDownDelegate when one is set, and does nothing when it is
 * null.
 */
package com.dordedor.biscuit.view.cookielist;

class TopReachedCallback implements PullDownDelegate {

	final DelegatingListView owner;

	TopReachedCallback(DelegatingListView delegate) {
		owner = delegate;
	}

	@Override
	public void onRefresh() {
		if (owner.pullDownDelegate != null) {
			owner.pullDownDelegate.onRefresh();
		}
	}

}
