/*
 * Creates NotificationFactory instances through the static create method, and keeps its own
 * reference to the context it was given.
 */
package com.dordedor.biscuit.util;

import android.content.Context;

public final class DefaultNotificationFactory extends NotificationFactory {

  public static DefaultNotificationFactory create(Context context) {
    return new DefaultNotificationFactory(context);
  }

  private Context context;

  private DefaultNotificationFactory(Context context) {
    super(context);
    this.context = context;
    init();
  }

  private void init() {
  }
}
