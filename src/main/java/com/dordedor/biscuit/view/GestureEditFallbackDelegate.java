/*
 * Relays submit and cancel to the owner's onSubmit and onCancel subjects with a null item, just as
 * GestureEditDelegate does.
 */
package com.dordedor.biscuit.view;

class GestureEditFallbackDelegate implements EditTextDelegate {
	final GestureEditView owner;

	GestureEditFallbackDelegate(GestureEditView owner) {
		this.owner = owner;
	}

	@Override
	public void onSubmit() {
		owner.onSubmit.onNext(null);
	}

	@Override
	public void onCancel() {
		owner.onCancel.onNext(null);
	}
}
