/*
 * Holds a static trim that scans inward from both ends, then cuts with a single substring call.
 */
package com.dordedor.login;

public class StringUtils {

    // Like String.trim(), but also strips non-breaking spaces (U+00A0)
    public static String trim(String str) {
        int len = str.length();
        int st = 0;
        while ((st < len) && ((str.charAt(st) <= ' ') || (str.charAt(st) == '\u00a0'))) {
            st++;
        }
        while ((st < len) && ((str.charAt(len - 1) <= ' ') || (str.charAt(len - 1) == '\u00a0'))) {
            len--;
        }
        // For NBSP, 'a', 'b', space, st ends at 1 and len at 3, giving "ab". An unchanged string
        // comes back as the same instance, and an all-blank one gives "".
        return ((st > 0) || (len < str.length())) ? str.substring(st, len)
                : str;
    }

}
