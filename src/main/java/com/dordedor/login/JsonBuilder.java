/*
 * A JSONObject whose put methods return the builder and catch JSONException by printing its stack
 * trace, so puts chain without try blocks. The typed put overrides route to the putX methods,
 * which reach JSONObject's own put through super.
 */
package com.dordedor.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder for JSONObject
 *
 */
public class JsonBuilder extends JSONObject {
  public JsonBuilder putDouble(String key, double value) {
    try {
      super.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }
  public JsonBuilder putInt(String key, int value) {
    try {
      super.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }
  public JsonBuilder putLong(String key, long value) {
    try {
      super.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }
  public JsonBuilder putObject(String key, Object value) {
    try {
      // null is stored as JSONObject.NULL, so the key stays present and reads as null instead of
      // being removed.
      super.put(key, value == null ? JSONObject.NULL : value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }
  public JsonBuilder putBoolean(String key, boolean value) {
    try {
      super.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return this;
  }
  /**
   * Overriding put sends even plain JSONObject-style calls on this builder through the catching
   * methods.
   */
  public JSONObject put(String key, double value) {
    return this.putDouble(key, value);
  }
  public JSONObject put(String key, int value) {
    return this.putInt(key, value);
  }
  public JSONObject put(String key, long value) {
    return this.putLong(key, value);
  }
  public JSONObject put(String key, Object value) {
    return this.putObject(key, value);
  }
  public JSONObject put(String key, boolean value) {
    return this.putBoolean(key, value);
  }
}
