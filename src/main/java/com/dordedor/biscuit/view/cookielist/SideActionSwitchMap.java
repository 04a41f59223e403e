/*
 * Lookup from a SideAction ordinal to a case number for switching: MARK maps to 1, SEND_TO_BOTTOM
 * to 2, DIM to 3 and MEMORIZED to 4, while IDLE keeps the array default of 0.
 */
package com.dordedor.biscuit.view.cookielist;

class SideActionSwitchMap {
  static final int[] $SwitchMap$com$dordedor$biscuit$view$cookielist$SideAction = new int[SideAction.values().length];
  static {
    // Each entry is guarded on its own, so a constant missing at run time leaves only its own slot
    // at 0.
    try {
      $SwitchMap$com$dordedor$biscuit$view$cookielist$SideAction[SideAction.MARK.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$dordedor$biscuit$view$cookielist$SideAction[SideAction.SEND_TO_BOTTOM.ordinal()] =
          2;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$dordedor$biscuit$view$cookielist$SideAction[SideAction.DIM.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$dordedor$biscuit$view$cookielist$SideAction[SideAction.MEMORIZED.ordinal()] =
          4;
    } catch (NoSuchFieldError ignored) {}
  }
}
