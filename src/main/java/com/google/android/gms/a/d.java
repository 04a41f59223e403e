/*
 * Pairs an action string, passed to the parent constructor, with an Intent that is only handed out
 * as copies.
 */
package com.google.android.gms.a;

import android.content.Intent;

public class d extends a_2 {

    private final Intent a;

    public d(String action, Intent intent) {
        super(action);
        this.a = intent;
    }

    // Get intent.
    public Intent b() {
        // Copying keeps callers' changes out of the stored Intent, and a null Intent gives null.
        return a == null ? null : new Intent(a);
    }
}
