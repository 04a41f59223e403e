package com.facebook.a;

/**
 * Groups integer constants named after dimension entries for a login view and for profile picture
 * views. As static final ints, their values are compiled into any code that reads them.
 */
public final class dimen {
    /**
     * Login view size comes as separate height and width entries, next to four padding entries,
     * one for each side.
     */
    public static final int com_facebook_loginview_height = 2131427351;
    public static final int com_facebook_loginview_padding_bottom = 2131427349;
    public static final int com_facebook_loginview_padding_left = 2131427346;
    public static final int com_facebook_loginview_padding_right = 2131427347;
    public static final int com_facebook_loginview_padding_top = 2131427348;
    public static final int com_facebook_loginview_text_size = 2131427352;
    public static final int com_facebook_loginview_width = 2131427350;
    /**
     * Three preset sizes, small, normal and large, each get their own constant so a caller can
     * pick one by name.
     */
    public static final int com_facebook_profilepictureview_preset_size_large = 2131427355;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131427354;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131427353;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131427345;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131427344;
}
