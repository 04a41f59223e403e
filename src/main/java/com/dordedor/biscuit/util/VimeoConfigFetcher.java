/*
 * Rx source for VimeoConfigLoader's chain. On subscribe, it GETs the config URL and either emits
 * the body once and completes, or emits a single error. Non-200 replies and transport failures
 * both become errors.
 */
package com.dordedor.biscuit.util;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Performs a blocking GET on the subscribing thread for the loader's configUrl as it was when this
 * fetcher was made.
 */
class VimeoConfigFetcher implements rx.Observable.OnSubscribe<String> {

    final String configUrl;

    VimeoConfigFetcher(VimeoConfigLoader loader) {
        configUrl = loader.configUrl;
    }

    @Override
    public void call(rx.Subscriber<? super String> s) {
        HttpGet request = new HttpGet(configUrl);
        request.setHeader("Content-Type", "application/json");
        HttpClient client = new DefaultHttpClient();

        try {
            HttpResponse response = client.execute(request);
            // Any status other than 200, such as 404, becomes an HttpException with a fixed
            // message, and the body is not read.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                String content = EntityUtils.toString(entity);
                // The entity is consumed after reading, so its stream is released before the
                // client shuts down.
                entity.consumeContent();
                s.onNext(content);
                s.onCompleted();
            } else {
                s.onError(new HttpException("Invalid video identifier"));
            }
        } catch (ClientProtocolException e) {
            s.onError(e);
        } catch (IOException e) {
            s.onError(e);
        }
        // Reached after success and after caught errors alike, since neither path returns early.
        client.getConnectionManager().shutdown();
    }

}
