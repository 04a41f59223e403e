/*
 * Readers that tolerate nulls: a null object, a missing key or a JSON null all give null or false.
 */
package com.dordedor.login;

import org.json.JSONObject;

public class JsonUtils {

  public static String optStringOrNull(JSONObject json, String key) {
    return (json == null || json.isNull(key)) ? null : json.optString(key);
  }

  public static boolean optBooleanOrFalse(JSONObject json, String key) {
    return (json == null || json.isNull(key)) ? false : json.optBoolean(key);
  }

}
