package com.dordedor.biscuit.util;

/**
 * Builds a stream that fetches the Vimeo player config for a video and maps it to a stream URL.
 */
public class VimeoConfigLoader {

    String configUrl;

    /**
     * The callbacks show dialogs and start activities, so they run on the main thread.
     */
    private static final java.util.concurrent.Executor MAIN_THREAD = new MainThreadExecutor();

    public VimeoConfigLoader() {
    }

    public rx.Observable loadConfig(String vimeoUrl) {
        String videoId = extractVideoId(vimeoUrl);
        // The fetcher takes this field when it is made, so a later loadConfig call does not
        // change this request's URL.
        configUrl = String.format(com.dordedor.biscuit.BiscuitApplication.vimeoConfigUrl, videoId);

        return rx.Observable.create(new VimeoConfigFetcher(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new VimeoConfigParser(this))
                .observeOn(rx.schedulers.Schedulers.from(MAIN_THREAD));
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
