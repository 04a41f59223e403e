package com.dordedor.biscuit.util;

/**
 * Builds a stream that fetches the Vimeo player config for a video and maps it to a stream URL.
 */
public class VimeoConfigLoader {

    String configUrl;

    public VimeoConfigLoader() {
    }

    public c.c_2 loadConfig(String vimeoUrl) {
        String videoId = extractVideoId(vimeoUrl);
        // The fetcher reads this field when subscribed, so a second loadConfig call before
        // subscription changes the first request's URL.
        configUrl = String.format("http://player.vimeo.com/video/%s/config", videoId);

        return c.c_2.a(new VimeoConfigFetcher(this))
                .a(c.f.i.a())
                .a(new VimeoConfigParser(this));
    }

    /**
     * 'https://player.vimeo.com/video/43297948' ->
     * '43297948'
     *
     * @param videoUrl the video URL from Vimeo
     * @return an identifier
     */
    String extractVideoId(String videoUrl) {
        // A trailing slash or query string ends up in the result, since only the last path segment
        // is taken as is.
        String[] parts = videoUrl.split("/");
        return parts[parts.length - 1];
    }
}
