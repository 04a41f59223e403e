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

/**
 * Builds the app's notifications; each tap opens an activity through a PendingIntent with request
 * code 0.
 */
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

    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(
            context)
            .a(R.drawable.icon_notification)
            .c(res.getString(R.string.bakeit_notice_start_android))
            .a(res.getString(R.string.bakeit_notice_working_android))
            .b(res.getString(R.string.bakeit_notice_how_to_android))
            .a(
                PendingIntent.getActivity(context, 0, intent, 0));
    return mBuilder.a();
  }

  public Notification buildWordCountNotification(int wordCount) {
    Intent intent =
        MainActivity_.intent(context)
            .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .get();

    // The format string is expected to take the word count as its one argument.
    String format = context.getResources().getString(R.string.notification_added_word_count);
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(
            context)
            .a(R.drawable.icon_notification)
            .c(String.format(format, wordCount))
            .a(String.format(format, wordCount))
            .a(PendingIntent.getActivity(context, 0, intent, 0))
            .a(true);
    return builder.a();
  }

  public Notification buildNotification(String title, String body) {
    Intent intent =
        StartActivity_.intent(context)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .get();

    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(
            context)
            .a(R.drawable.icon_notification)
            .c(title)
            .a(title)
            .b(body)
            .a(
                PendingIntent.getActivity(context, 0, intent, 0));
    return mBuilder.a();
  }
}
