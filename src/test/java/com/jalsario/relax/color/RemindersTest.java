/*
 * Robolectric tests of the daily reminder chain. Launching MainActivity schedules an alarm aimed
 * at NotificationReceiver. Firing it posts a notification that reopens LoadingActivity with a
 * from_reminder flag, and arms the next alarm. With notifications disabled in AppPrefs, firing the
 * same alarm posts nothing. A local content server runs for each test and is stopped afterwards,
 * and the HostSetting property is cleared.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.receiver.NotificationReceiver;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import app.export.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void theAlarmSetAtStartPostsTheReminderThatOpensTheAppAndArmsTheNext() throws Exception {
        MainActivity main = AppRunner.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // The alarm scheduled during launch; its saved intent must target NotificationReceiver.
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
        // Empties the schedule so the alarm found later can only be one the receiver armed while
        // handling this reminder.
        alarms.getScheduledAlarms().clear();

        // Sends the pending intent as the alarm would, then idles so the receiver runs and posts.
        alarm.send();
        AppRunner.idle(100);

        Notification reminder = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(66);
        Intent[] opens = shadowOf(reminder.contentIntent).getSavedIntents();
        // The reminder's content intent may carry several saved intents; the last one is the
        // activity it opens, and that must be LoadingActivity with from_reminder set.
        Intent open = opens[opens.length - 1];
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("from_reminder", false));
        assertNotNull(alarms.getNextScheduledAlarm());
        // After launch and one delivered reminder, the stored notification count must read 2.
        assertEquals(2, AppPrefs.getNotificationCount());
    }

    @Test
    public void withNotificationsOffTheAlarmPostsNothing() throws Exception {
        MainActivity main = AppRunner.launch();
        // Notifications are turned off after launch, so the alarm is already scheduled but its
        // receiver must post nothing.
        AppPrefs.setNotificationsEnabled(false);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));

        alarms.getNextScheduledAlarm().operation.send();
        AppRunner.idle(100);

        // No notification is posted under the reminder's ID.
        assertNull(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(66));
    }
}
