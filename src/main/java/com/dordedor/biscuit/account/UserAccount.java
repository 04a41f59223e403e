/*
 * Holds the account's profile fields and sends the registration request. register puts each
 * assigned form field and the language into JSON, posts it to users, and wraps the caller in a
 * RegisterCallback, which sets the returned id. populateFromJson fills the same fields from a
 * server response. Subclasses that override setUserId, as AccountManager does, see every id set
 * through it.
 */
package com.dordedor.biscuit.account;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONObject;

import com.dordedor.biscuit.event.BaseComponent;
import com.dordedor.login.AppUtils;
import com.dordedor.login.JsonBuilder;
import com.dordedor.login.JsonUtils;
import com.dordedor.login.LoginCallback;

public class UserAccount extends BaseComponent
{
  private String userId;
  private String email;
  private String fullName;
  private boolean hasPassword;

  public UserAccount(Context context) {
    super(context);
  }

  protected void register(RegistrationForm form, LoginCallback callback)
  {
    JsonBuilder builder = new JsonBuilder();

    // Only fields that were assigned (not the shared sentinel) are sent
    if (form.email != EMPTY_STRING)
        postField(null, builder, "email", form.email);

    if (form.password != EMPTY_STRING)
        postField(null, builder, "password", form.password);

    if (form.fullName != EMPTY_STRING)
        postField(null, builder, "full_name", form.fullName);

    // Language is always sent, even when no form field is.
    postField(null, builder, "language", AppUtils.getLanguage());

    RegisterCallback registration = new RegisterCallback(this, callback);
    getApiClient().post("users", builder, registration);
  }

  /**
   * register always passes null for post, so within this file only the JSON branch runs; if the
   * multipart part cannot be built, it is left out.
   */
  private void postField(org.apache.http.entity.mime.MultipartEntity post, JsonBuilder form, String key, String value)
  {
    if (post != null)
    {
      try
      {
        post.addPart(key, new org.apache.http.entity.mime.content.StringBody(value, Charset.forName("UTF-8")));
      }
      catch (UnsupportedEncodingException ignored)
      {
      }
    }
    else
    {
      form.putObject(key, value);
    }
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public void populateFromJson(JSONObject response)
  {
    // Each field changes only when its key is present. Example: a body holding only email leaves
    // the id, the name and the password flag as they were.
    if (response.has("id"))
      setUserId(JsonUtils.optStringOrNull(response, "id"));

    if (response.has("email"))
      setEmail(JsonUtils.optStringOrNull(response, "email"));

    if (response.has("full_name"))
      setFullName(JsonUtils.optStringOrNull(response, "full_name"));

    if (response.has("has_password"))
      setHasPassword(JsonUtils.optBooleanOrFalse(response, "has_password"));
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setHasPassword(boolean hasPassword) {
    this.hasPassword = hasPassword;
  }

  public boolean hasPassword() {
    return hasPassword;
  }

  public RegistrationForm createForm()
  {
    return new RegistrationForm(this);
  }
}
