/*
 * Receives the state string published by the purchase page and chooses an action. A signed-in
 * session opens the auth activity for SIGNIN_REQUEST, which onActivityResult answers by fetching
 * state again. Otherwise "own it" opens the install guide page, "never used" starts the purchase
 * flow, and any other state, including the empty initial one, does nothing.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.content.Intent;
import android.net.Uri;

import com.dordedor.biscuit.controller.auth.AuthActivity_;

class GuideStateListener implements rx.functions.Action1 {
    final BrowserExtensionBaseActivity outer;

    GuideStateListener(BrowserExtensionBaseActivity browserextensionbaseactivity) {
        super();
        outer = browserextensionbaseactivity;
    }

    @Override
    public void call(Object obj) {
        onStateLoaded((String) obj);
    }

    public void onStateLoaded(String state) {
        if (outer.userSession.isSignedIn()) {
            // This branch wins whatever the state is.
            AuthActivity_.createIntentBuilder(outer).withExtraFlag(true).startForResult(BrowserExtensionBaseActivity.SIGNIN_REQUEST);
        } else if (BrowserExtensionBaseActivity.PURCHASED_STATE.equals(state)) {
            outer.startActivity(
                    new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://extension-guide.example/browser_extension_install_guide.html")));
        } else if (BrowserExtensionBaseActivity.UNPURCHASED_STATE.equals(state)) {
            outer.startPurchase();
        }
    }
}
