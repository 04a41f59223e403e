/*
 * Receives a swipe's start, each move with its delta and direction, and its end.
 */
package com.dordedor.biscuit.view.cookielist;

public interface SwipeCallback {

	public void onStart();

	public void onMove(int deltaX, int direction);

	public void onEnd();

}
