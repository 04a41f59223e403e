/*
 * Collects arguments for a BrowserVideoFragment; withState stores the browserExtensionState string
 * that the fragment's restoreState reads back in onCreate.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;

public class BrowserVideoFragmentBuilder {
    private Bundle arguments;

    BrowserVideoFragmentBuilder() {
        arguments = new Bundle();
    }

    /**
     * Returns this for chaining; a later call overwrites the earlier value.
     */
    public BrowserVideoFragmentBuilder withState(String s) {
        arguments.putString("browserExtensionState", s);
        return this;
    }

    public PurchaseGuideFragment build() {
        BrowserVideoFragment browservideofragment = new BrowserVideoFragment();
        browservideofragment.setArguments(arguments);
        return browservideofragment;
    }
}
