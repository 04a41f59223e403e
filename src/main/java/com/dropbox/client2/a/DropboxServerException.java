package com.dropbox.client2.a;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class DropboxServerException extends DropboxException {

    public DropboxServerException(HttpResponse r) {

        fillInStackTrace();

        StatusLine s = r.getStatusLine();
        b = s.getStatusCode();
        c = s.getReasonPhrase();

        // Each header field stays null when the response lacks that header.
        d = a(r, "server");
        e = a(r, "location");
    }


    public DropboxServerException(HttpResponse r, Object Ob) {

        this(r);

        // Body details are kept only when the body is a Map. Otherwise f and a stay null.
        if (Ob != null && Ob instanceof Map) {
            f = (Map) Ob;
            a = new h(f);
        }
    }


    private static String a(HttpResponse r, String headerName) {
        Header h = r.getFirstHeader(headerName);
        return (h == null) ? null : h.getValue();
    }


    /**
     * Returns true only for a 304, or for a 302 whose host contains dropbox.com. Every other
     * status returns false.
     */
    public static boolean a(HttpResponse r) {

        int code = r.getStatusLine().getStatusCode();

        if (code == 304) {

            // This is not an error state.
            return true;

        } else if (code == 302) {

            // Only redirects whose host contains "dropbox.com" are expected.

            final String DROPBOX_DOT_COM = "dropbox.com";

            String location = a(r, "location");

            int i = 0;
            if (location != null && (i = location.indexOf("://")) > -1) {
                location = location.substring(i + 3);
            } else {

                /* Location headers without a scheme are not treated as expected redirects.
                 */
                return false;
            }
            if (location != null && (i = location.indexOf("/")) > -1) {
                location = location.substring(0, i);
            } else {
                return false;
            }
            if (location != null && location.toLowerCase().contains(DROPBOX_DOT_COM)) {
                return true;
            }
        }
        return false;
    }


    public String toString() {
        return "DropboxServerException (" + d + "): " + b +
                " " + c + (a == null ? "" : " (" + a.a + ")");
    }

    // Response headers
    public String d;
    public String e;

    // Response body
    public Map f;

    // Response status
    public int b;
    public String c;

    // Error details read from the response body, if it was a map.
    public h a;
}
