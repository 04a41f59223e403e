/*
 * Map step in VimeoConfigLoader's chain that turns the config JSON into the SD H.264 stream URL
 * found at request.files.h264.sd.url.
 */
package com.dordedor.biscuit.util;

import org.json.JSONException;
import org.json.JSONObject;

class VimeoConfigParser implements rx.functions.Func1<String, String> {

    final VimeoConfigLoader loader;

    VimeoConfigParser(VimeoConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public String call(String json) {
        String resultUrl = "";
        try {
            JSONObject rootObject = new JSONObject(json);
            JSONObject request = rootObject.getJSONObject("request");
            JSONObject files = request.getJSONObject("files");
            JSONObject h264 = files.getJSONObject("h264");
            JSONObject quality = h264.getJSONObject("sd");
            // A missing level throws JSONException and yields "", as does a missing url through
            // optString; an empty result, not an error, signals failure.
            resultUrl = quality.optString("url");
        } catch (JSONException e) {
        }
        return resultUrl;
    }

}
