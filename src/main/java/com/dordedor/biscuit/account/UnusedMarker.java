/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.dordedor.biscuit.account;

class UnusedMarker {
}
