/*
 * On each emission, turns on the WordEditView's auto-meaning mode and clears its meaning text.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

class ResetMeaningCallback implements Action1<Void> {

	final WordEditView panel;

	ResetMeaningCallback(WordEditView wordEditView) {
		panel = wordEditView;
	}

	@Override
	public void call(Void v) {
		panel.setAutoMeaningMode(true);
		panel.setMeaningText("");
	}

}
