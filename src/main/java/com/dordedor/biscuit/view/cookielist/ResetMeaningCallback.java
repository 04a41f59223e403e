package com.dordedor.biscuit.view.cookielist;

class ResetMeaningCallback implements c.b.b_2<Void> {

	final WordEditView panel;

	ResetMeaningCallback(WordEditView wordEditView) {
		panel = wordEditView;
	}

	@Override
	public void a(Void v) {
		// Turns automatic meaning back on and clears any typed meaning.
		panel.setAutoMeaningMode(true);
		panel.setMeaningText("");
	}

}
