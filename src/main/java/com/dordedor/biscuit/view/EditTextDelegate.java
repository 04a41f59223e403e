/*
 * Receives an edit field's submit (Done or Enter) and cancel (back key) events.
 */
package com.dordedor.biscuit.view;

public interface EditTextDelegate {
	public void onSubmit();
	public void onCancel();
}
