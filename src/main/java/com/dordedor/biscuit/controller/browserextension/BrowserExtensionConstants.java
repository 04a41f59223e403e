/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dordedor.biscuit.controller.browserextension;

class BrowserExtensionConstants {
}
