/*
 * Empty package-private class with no members or behavior.
 */
package com.dordedor.biscuit.controller.browserextension;

class BrowserExtensionPlaceholder {
}
