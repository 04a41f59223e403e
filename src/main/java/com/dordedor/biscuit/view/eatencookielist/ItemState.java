package com.dordedor.biscuit.view.eatencookielist;

/**
 * Three item states; no behavior or data is attached to them.
 */
public enum ItemState {
  IDLE,
  RESTORE,
  DELETE
}
