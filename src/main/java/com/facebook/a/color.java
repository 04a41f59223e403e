/*
 * Groups integer constants named after color entries. Each is a static final int with a fixed
 * value, so code that reads them gets the value compiled in.
 */
package com.facebook.a;

public final class color {
    public static final int com_facebook_blue = 2131099661;
    public static final int com_facebook_loginview_text_color = 2131099665;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131099663;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131099662;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131099664;
}
