/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dordedor.biscuit.dictionary;

class Placeholder {
}
