/*
 * Relays the edit field's submit and cancel to the owning view's onSubmit and onCancel subjects,
 * emitting null.
 */
package com.dordedor.biscuit.view;

class GestureEditDelegate implements EditTextDelegate {
	final GestureEditView owner;

	GestureEditDelegate(GestureEditView owner) {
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
