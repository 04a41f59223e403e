package com.dordedor.biscuit.view.cookielist;

/**
 * States of a row's swipe or drag; the shown code uses IDLE, DRAGGING and DROPPING.
 */
public enum SwipeState {

	IDLE,

	DRAGGING,

	STOPPED,

	REMOVING,

	DROPPING

}
