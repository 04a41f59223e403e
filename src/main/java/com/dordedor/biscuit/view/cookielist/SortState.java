/*
 * Two-value state, IDLE or SORTING, with no fields or methods.
 */
package com.dordedor.biscuit.view.cookielist;

public enum SortState {
    IDLE,
    SORTING;
}
