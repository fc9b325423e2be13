/*
 * Handles a reminder alarm broadcast and posts the next reminder. Nothing happens when
 * notifications are turned off, or when the intent carries an id older than the current reminder
 * id. Otherwise a remote config version picks one of three notification styles, and the
 * notification is posted under the intent's id. Version 1 also increments a counter and arms an
 * hourly alarm. Every path that gets past the two early returns schedules the following reminder.
 */
package com.jalsario.relax.color.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsario.relax.color.App;

import app.export.AppPrefs;
import app.export.ReminderNotifications;
import app.export.RemoteConfig;

public class NotificationReceiver extends BroadcastReceiver {

    public static String notificationIdKey = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enabled = AppPrefs.isNotificationsEnabled();
        if (!enabled) {
            return;
        }

        // A missing extra yields 0, which the next check discards whenever the current reminder id
        // is above 0.
        int notificationId = intent.getIntExtra(notificationIdKey, 0);
        if (notificationId < ReminderNotifications.getNotificationId()) {
            // ignore older notifications
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        int version = RemoteConfig.getInstance().getReminderNotificationVersion();
        if (version == 1) {
            notification = ReminderNotifications.buildAlternativeNotification();
            AppPrefs.setAlternativeReminderCounter(AppPrefs.getAlternativeReminderCounter() + 1);

            AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                ReminderNotifications.scheduleHourlyAlarm(alarmManager);
            }
        } else if (version == 2) {
            notification = ReminderNotifications.buildAnnoyingNotification();
        } else {
            notification = ReminderNotifications.buildRandomNotification();
        }

        // A builder may return null; in that case nothing is shown, but the next reminder is still
        // scheduled below.
        if (notificationManager != null && notification != null) {
            notificationManager.notify(notificationId, notification);
        }

        // Runs for every version, so the reminder chain continues even when no notification was
        // posted.
        ReminderNotifications.scheduleReminder();
    }

}
