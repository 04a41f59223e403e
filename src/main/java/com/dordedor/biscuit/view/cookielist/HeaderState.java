/*
 * Header modes: setMode animates IDLE and DRAGGING, while EDITING changes no visuals.
 */
package com.dordedor.biscuit.view.cookielist;

public enum HeaderState {
	IDLE, DRAGGING, EDITING;
}
