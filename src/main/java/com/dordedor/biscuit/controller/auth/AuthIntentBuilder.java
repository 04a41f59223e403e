package com.dordedor.biscuit.controller.auth;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder for AuthActivity_.
 */
public class AuthIntentBuilder
  extends ActivityIntentBuilder<AuthIntentBuilder>
{
  public AuthIntentBuilder(Context context)
  {
    // No extra is set by default, so isSkippedLogin stays false unless fromSettings is called.
    super(context, AuthActivity_.class);
  }
  
  /**
   * Sets the extra "isSkippedLogin": opened from inside the app, a login only closes the screen.
   */
  public AuthIntentBuilder fromSettings(boolean fromSettings)
  {
    return super.extra("isSkippedLogin", fromSettings);
  }
  
  /**
   * The same extra as fromSettings, under the name the browser-extension screen uses.
   */
  public AuthIntentBuilder withExtraFlag(boolean flag)
  {
    return fromSettings(flag);
  }
  
  @Override
  public void startForResult(int requestCode)
  {
    // Only an Activity can start for a result; from any other context, requestCode is dropped and
    // no result returns.
    if (this.context instanceof Activity) {
      ((Activity)this.context).startActivityForResult(this.intent, requestCode);
    } else {
      this.context.startActivity(this.intent);
    }
  }
}
