/*
 * Builds the app's notifications with NotificationCompat, and each one opens an activity through a
 * PendingIntent when tapped. The start notification and the generic one open StartActivity_ in a
 * new task and clear the activities above it. The word-count notification brings MainActivity_
 * forward with SINGLE_TOP and dismisses itself when tapped. None of them is posted here; each
 * method only returns the built Notification.
 */
package com.dordedor.biscuit.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.controller.StartActivity_;

public class NotificationFactory {
  private final Context context;

  public NotificationFactory(Context context) {
    this.context = context;
  }

  public Notification buildStartNotification() {
    Intent intent =
        StartActivity_.intent(context)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .get();
    Resources res = context.getResources();

    // The ticker, title and body all come from string resources.
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(
            context)
            .setSmallIcon(R.drawable.icon_notification)
            .setTicker(res.getString(R.string.bakeit_notice_start_android))
            .setContentTitle(res.getString(R.string.bakeit_notice_working_android))
            .setContentText(res.getString(R.string.bakeit_notice_how_to_android))
            .setContentIntent(
                PendingIntent.getActivity(context, 0, intent, 0));
    return mBuilder.build();
  }

  public Notification buildWordCountNotification(int wordCount) {
    Intent intent =
        MainActivity_.intent(context)
            .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .get();

    // The resource is a format string that is filled with wordCount and used for both the ticker
    // and the title, and no body text is set.
    String format = context.getResources().getString(R.string.notification_added_word_count);
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(
            context)
            .setSmallIcon(R.drawable.icon_notification)
            .setTicker(String.format(format, wordCount))
            .setContentTitle(String.format(format, wordCount))
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
            .setAutoCancel(true);
    return builder.build();
  }

  public Notification buildNotification(String title, String body) {
    Intent intent =
        StartActivity_.intent(context)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .get();

    // The title is also used as the ticker text.
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(
            context)
            .setSmallIcon(R.drawable.icon_notification)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(
                PendingIntent.getActivity(context, 0, intent, 0));
    return mBuilder.build();
  }
}
