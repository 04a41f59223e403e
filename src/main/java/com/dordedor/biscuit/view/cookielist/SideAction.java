/*
 * Swipe outcomes for a row, chosen by the row's sideActionFor from its scroll offset.
 */
package com.dordedor.biscuit.view.cookielist;

public enum SideAction {
  IDLE, MARK, SEND_TO_BOTTOM, DIM, MEMORIZED;
}
