/*
 * Builds reminder notifications and schedules the alarms that trigger them. scheduleReminder
 * creates the channel, reads a schedule variant from RemoteConfig and sets one RTC_WAKEUP alarm
 * that broadcasts to NotificationReceiver. Counters in AppPrefs decide the time, or stop the
 * scheduling. The public build methods pick a notification style, often at random, and each one
 * opens LoadingActivity through a task stack with extras for the notification id and an analytics
 * name. Every PendingIntent here uses the same id, so a newer content intent or alarm replaces the
 * earlier one.
 */
package app.export;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.receiver.NotificationReceiver;
import com.jalsario.relax.color.ui.activity.LoadingActivity;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class ReminderNotifications {
	/**
	 * Does anything only on API 26 and later, where notifications need a channel. The builders
	 * below pass this same literal channel id, and in this class only scheduleReminder calls this
	 * method.
	 */
	private static void createChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = App.getInstance().getString(R.string.notification_channel_name);
			String description = App.getInstance().getString(R.string.notification_channel_description);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel("Premium Coloring Book",
					name, importance);
			channel.setDescription(description);
			NotificationManager notificationManager =
					App.getInstance().getSystemService(NotificationManager.class);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	/**
	 * Character.toChars returns a surrogate pair for code points above 0xFFFF, so the result can
	 * be two chars long.
	 */
	private static String codePointToString(int codePoint) {
		return new String(Character.toChars(codePoint));
	}

	/**
	 * With FLAG_UPDATE_CURRENT, a later call with the same request code and intent reuses the
	 * PendingIntent but takes the new extras, such as a different analytics name.
	 */
	private static PendingIntent createContentIntent(TaskStackBuilder stackBuilder, int notificationId) {
		return stackBuilder.getPendingIntent(notificationId,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Wraps the NotificationReceiver intent for AlarmManager. Every schedule path passes the same
	 * id and receiver, so setting an alarm with it cancels an alarm set earlier with an equal
	 * PendingIntent.
	 */
	@SuppressLint("UnspecifiedImmutableFlag")
	private static PendingIntent createBroadcastIntent(Intent intent, int notificationId) {
		return PendingIntent.getBroadcast(App.getInstance(), notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Shows the app name and one message picked at random from a string array, in a custom layout
	 * with the divider hidden. An empty array makes nextInt throw IllegalArgumentException.
	 */
	public static Notification buildAlternativeNotification() {
		final String[] alternativeMessages =
				App.getInstance().getResources().getStringArray(R.array.alternative_reminder_messages);

		final Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
		intent.putExtra("notification_id_key", ReminderNotifications.getNotificationId());
		intent.putExtra("from_reminder", true);

		RemoteViews notificationView =
				new RemoteViews(App.getInstance().getPackageName(), R.layout.collapsed_notification_view_alternative);
		notificationView.setViewVisibility(R.id.divider, View.INVISIBLE);

		intent.putExtra("notification_analytics_name_key", "RemindNotificationAlternative");

		notificationView.setImageViewResource(R.id.icon, R.drawable.notification_icon);
		notificationView.setTextViewText(R.id.title, App.getInstance().getString(R.string.app_name));

		Random random = new Random(System.currentTimeMillis());
		notificationView.setTextViewText(R.id.subtitle,
				alternativeMessages[random.nextInt(alternativeMessages.length)]);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(),
				"Premium Coloring Book")
				.setSmallIcon(R.drawable.notification_icon)
				.setAutoCancel(true)
				.setCustomContentView(notificationView);

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(App.getInstance());
		taskStackBuilder.addParentStack(LoadingActivity.class);
		taskStackBuilder.addNextIntent(intent);

		builder.setContentIntent(createContentIntent(taskStackBuilder, ReminderNotifications.getNotificationId()));

		return builder.build();
	}

	/**
	 * Chooses one of three styles with equal odds from a time-seeded Random. The default label
	 * shares case 0 because the switch must return on every path, and no return follows it.
	 */
	public static Notification buildRandomNotification() {
		Random random = new Random(System.currentTimeMillis());

		switch (random.nextInt(3)) {
			case 0:
			default:
				return buildRemindNotification();
			case 1:
				return buildEmojiNotification();
			case 2:
				return buildLocalizedNotification();
		}

	}

	/**
	 * Reads titles and subtitles at one shared index drawn from the length of the titles array, so
	 * the subtitle array must be at least as long. For example, five titles give an index from 0
	 * to 4 into both arrays.
	 */
	public static Notification buildAnnoyingNotification() {
		Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
		intent.putExtra("notification_id_key", ReminderNotifications.getNotificationId());
		intent.putExtra("from_reminder", true);
		intent.putExtra("notification_analytics_name_key", "RemindNotificationV4");

		final String[] notificationTitles =
				App.getInstance().getResources().getStringArray(R.array.notification_title_annoying);
		final String[] notificationSubTitles =
				App.getInstance().getResources().getStringArray(R.array.notification_subtitle_annoying);

		final int index =
				new Random(System.currentTimeMillis()).nextInt(notificationTitles.length);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(),
				"Premium Coloring Book")
				.setSmallIcon(R.drawable.ic_notification_small)
				.setAutoCancel(true)
				.setColorized(true)
				.setColor(Color.parseColor("#AB47BC"))
				.setContentTitle(notificationTitles[index])
				.setContentText(notificationSubTitles[index]);

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(App.getInstance());
		taskStackBuilder.addParentStack(LoadingActivity.class);
		taskStackBuilder.addNextIntent(intent);

		builder.setContentIntent(createContentIntent(taskStackBuilder, ReminderNotifications.getNotificationId()));

		return builder.build();
	}

	/**
	 * Picks one of two visual variants with a coin flip and stores V2 or V1 as the analytics name
	 * extra. Both variants then set the same icon, title and subtitle text.
	 */
	private static Notification buildRemindNotification() {
		Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
		intent.putExtra("notification_id_key", ReminderNotifications.getNotificationId());
		intent.putExtra("from_reminder", true);

		RemoteViews notificationView =
				new RemoteViews(App.getInstance().getPackageName(), R.layout.collapsed_notification_view);

		String analyticsParamName;
		if (new Random(System.currentTimeMillis()).nextInt(2) == 0) {
			// In this variant the divider is hidden and titleBackground carries the line image;
			// the other variant puts the line image on the divider itself.
			notificationView.setImageViewResource(R.id.background, R.drawable.notafication_background_3);
			notificationView.setImageViewResource(R.id.titleBackground, R.drawable.notafication_line_3);
			notificationView.setViewVisibility(R.id.divider, View.INVISIBLE);
			notificationView.setTextColor(R.id.subtitle, Color.parseColor("#282828"));
			analyticsParamName = "RemindNotificationV2";
		} else {
			notificationView.setImageViewResource(R.id.background, R.drawable.notafication_background_2);
			notificationView.setImageViewResource(R.id.divider, R.drawable.notafication_line_2);
			notificationView.setTextColor(R.id.subtitle, Color.parseColor("#7114c1"));
			analyticsParamName = "RemindNotificationV1";
		}

		intent.putExtra("notification_analytics_name_key", analyticsParamName);

		notificationView.setImageViewResource(R.id.icon, R.drawable.notification_icon);
		notificationView.setTextViewText(R.id.title, App.getInstance().getString(R.string.app_name));
		notificationView.setTextViewText(R.id.subtitle, App.getInstance().getString(R.string.notification_subtitle));

		NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(),
				"Premium Coloring Book")
				.setSmallIcon(R.drawable.notification_icon)
				.setAutoCancel(true)
				.setCustomContentView(notificationView);

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(App.getInstance());
		taskStackBuilder.addParentStack(LoadingActivity.class);
		taskStackBuilder.addNextIntent(intent);

		builder.setContentIntent(createContentIntent(taskStackBuilder, ReminderNotifications.getNotificationId()));

		return builder.build();
	}

	/**
	 * Chooses one of five title, subtitle and emoji sets. The emoji goes after a space at the end
	 * of the subtitle text, and the large icon is decoded from a drawable on every call.
	 */
	private static Notification buildEmojiNotification() {
		String emoji;
		int titleResId;
		int subtitleResId;
		String analyticsParamName;

		// Values 0 to 3 each pick their own branch, and 4 takes the final else.
		int chance = new Random().nextInt(5);
		if (chance == 0) {
			emoji = codePointToString(0x1F5BC) + codePointToString(0x1F3A8);
			titleResId = R.string.notification_title_v2_1;
			subtitleResId = R.string.notification_subtitle_v2_1;
			analyticsParamName = "RemindNotificationV3";
		} else if (chance == 1) {
			emoji = codePointToString(0x1F48E);
			titleResId = R.string.notification_title_v2_2;
			subtitleResId = R.string.notification_subtitle_v2_2;
			analyticsParamName = "RemindNotificationV4";
		} else if (chance == 2) {
			emoji = codePointToString(0x1f64b);
			titleResId = R.string.notification_title_v2_3;
			subtitleResId = R.string.notification_subtitle_v2_3;
			analyticsParamName = "RemindNotificationV5";
		} else if (chance == 3) {
			emoji = codePointToString(0x1F497) + codePointToString(0x1F493) +
					codePointToString(0x1f496);
			titleResId = R.string.notification_title_v2_5;
			subtitleResId = R.string.notification_subtitle_v2_5;
			analyticsParamName = "RemindNotificationV7";
		} else {
			emoji = codePointToString(0x1F3D6);
			titleResId = R.string.notification_title_v2_4;
			subtitleResId = R.string.notification_subtitle_v2_4;
			analyticsParamName = "RemindNotificationV6";
		}

		Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
		intent.putExtra("notification_id_key", ReminderNotifications.getNotificationId());
		intent.putExtra("from_reminder", true);
		intent.putExtra("notification_analytics_name_key", analyticsParamName);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(),
				"Premium Coloring Book")
				.setSmallIcon(R.drawable.icon_push_cb)
				.setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.notification_icon))
				.setContentTitle(App.getInstance().getString(titleResId))
				.setContentText(App.getInstance().getString(subtitleResId) + " " + emoji);

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(App.getInstance());
		taskStackBuilder.addParentStack(LoadingActivity.class);
		taskStackBuilder.addNextIntent(intent);

		builder.setContentIntent(createContentIntent(taskStackBuilder, ReminderNotifications.getNotificationId()));

		return builder.build();
	}

	/**
	 * Only English and Russian system languages get this custom layout. Any other language, such
	 * as de, gets an emoji notification instead.
	 */
	private static Notification buildLocalizedNotification() {
		if (!(Locale.getDefault().getLanguage().startsWith("en") ||
				Locale.getDefault().getLanguage().startsWith("ru"))) {
			return buildEmojiNotification();
		}

		Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
		intent.putExtra("notification_id_key", ReminderNotifications.getNotificationId());
		intent.putExtra("from_reminder", true);
		intent.putExtra("notification_analytics_name_key", "RemindNotificationV3");

		String[] messages = App.getInstance().getResources().getStringArray(R.array.notification_subtitle);
		RemoteViews customView =
				new RemoteViews(App.getInstance().getPackageName(), R.layout.collapsed_notification_view_3);

		customView.setImageViewResource(R.id.icon, R.drawable.notification_icon);
		customView.setTextViewText(R.id.title, App.getInstance().getString(R.string.app_name));
		customView.setTextViewText(R.id.subtitle,
				messages[new Random(System.currentTimeMillis()).nextInt(messages.length)]);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(),
				"Premium Coloring Book")
				.setSmallIcon(R.drawable.notification_icon)
				.setAutoCancel(true)
				.setCustomContentView(customView);

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(App.getInstance());
		taskStackBuilder.addParentStack(LoadingActivity.class);
		taskStackBuilder.addNextIntent(intent);

		builder.setContentIntent(createContentIntent(taskStackBuilder, ReminderNotifications.getNotificationId()));

		return builder.build();
	}

	/**
	 * One constant shared by every intent extra, content PendingIntent and alarm in this class.
	 */
	public static int getNotificationId() {
		return 66;
	}

	/**
	 * Runs in order: ensure the channel exists, return if there is no AlarmManager, schedule by
	 * variant, then store the incremented count. Variant 1 uses the counter-driven schedule, 2
	 * uses the three-slot schedule, and any other value uses the single evening alarm. The count
	 * is stored for every variant, but only the daily path reads it. The early return leaves the
	 * count unchanged.
	 */
	public static void scheduleReminder() {
		ReminderNotifications.createChannel();
		AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}

		int notificationCount = AppPrefs.getNotificationCount() + 1;

		// the reminder schedule variant comes from remote config
		int variant = RemoteConfig.getInstance().getReminderNotificationVersion();
		if (variant == 1) {
			scheduleHourlyAlarm(alarmManager);
		} else if (variant == 2) {
			scheduleFixedAlarm(alarmManager);
		} else {
			scheduleDailyAlarm(alarmManager, notificationCount);
		}

		AppPrefs.setNotificationCount(notificationCount);
	}

	/**
	 * Targets tomorrow at 17:50:00 and keeps the current milliseconds; called on Monday at 09:12,
	 * it fires Tuesday at 17:50. Once the count passes 21, this path sets no alarm, so it stops
	 * after the 21st scheduling call.
	 */
	private static void scheduleDailyAlarm(AlarmManager alarmManager, int notificationCount) {
		Intent notificationIntent = new Intent(App.getInstance(), NotificationReceiver.class);
		notificationIntent.putExtra(NotificationReceiver.notificationIdKey, ReminderNotifications.getNotificationId());

		PendingIntent pendingIntent = ReminderNotifications.createBroadcastIntent(
				notificationIntent, ReminderNotifications.getNotificationId());

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 17);
		calendar.set(Calendar.MINUTE, 50);
		calendar.set(Calendar.SECOND, 0);

		if (notificationCount <= 21) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
	}

	/**
	 * The AppPrefs counter picks a slot. 0 waits ten hours but moves a result outside 09:00 to
	 * 22:00 to a 09:00 slot. 1 to 4 target the next day at a fixed hour, 5 goes two days ahead,
	 * and any other value schedules nothing. Minutes and seconds stay as in the current time, and
	 * this method only reads the counter.
	 */
	public static void scheduleHourlyAlarm(AlarmManager alarmManager) {
		Intent intent = new Intent(App.getInstance(), NotificationReceiver.class);
		intent.putExtra(NotificationReceiver.notificationIdKey, getNotificationId());

		PendingIntent pendingIntent = createBroadcastIntent(intent, getNotificationId());

		int stateIndex = AppPrefs.getAlternativeReminderCounter();
		Calendar calendar = Calendar.getInstance();
		switch (stateIndex) {
			case 0:
				calendar.add(Calendar.HOUR_OF_DAY, 10);
				// Cases for the ten-hour wait: 13:20 gives 23:20, which moves to 09:20 the next
				// day. 14:20 gives 00:20 the next day, which is raised to 09:20 that day. 10:00
				// gives 20:00 and stays.
				if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
					calendar.add(Calendar.DAY_OF_YEAR, 1);
					calendar.set(Calendar.HOUR_OF_DAY, 9);
				} else if (calendar.get(Calendar.HOUR_OF_DAY) < 9) {
					calendar.set(Calendar.HOUR_OF_DAY, 9);
				}
				break;
			case 1:
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 11);
				break;
			case 2:
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 18);
				break;
			case 3:
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 19);
				break;
			case 4:
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 18);
				break;
			case 5:
				calendar.add(Calendar.DAY_OF_YEAR, 2);
				calendar.set(Calendar.HOUR_OF_DAY, 19);
				break;
			default:
				return;
		}

		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}

	/**
	 * Builds three slots for today at 10:00, 16:00 and 20:00, with seconds and milliseconds
	 * zeroed. After 20:00 the alarm goes to tomorrow at 10:00 and the days-left counter drops by
	 * one. After 16:00 it goes to 20:00 today. Otherwise, including before 10:00, it goes to 16:00
	 * today.
	 */
	private static void scheduleFixedAlarm(AlarmManager alarmManager) {
		Calendar morning = Calendar.getInstance();
		morning.set(Calendar.HOUR_OF_DAY, 10);
		morning.set(Calendar.MINUTE, 0);
		morning.set(Calendar.SECOND, 0);
		morning.set(Calendar.MILLISECOND, 0);

		Calendar afternoon = Calendar.getInstance();
		afternoon.set(Calendar.HOUR_OF_DAY, 16);
		afternoon.set(Calendar.MINUTE, 0);
		afternoon.set(Calendar.SECOND, 0);
		afternoon.set(Calendar.MILLISECOND, 0);

		Calendar evening = Calendar.getInstance();
		evening.set(Calendar.HOUR_OF_DAY, 20);
		evening.set(Calendar.MINUTE, 0);
		evening.set(Calendar.SECOND, 0);
		evening.set(Calendar.MILLISECOND, 0);

		Calendar calendar = Calendar.getInstance();
		int dayCounter = AppPrefs.getNotificationDaysLeft();

		//if this is last notification - stop scheduling new notifications
		if (dayCounter < 0) {
			return;
		}

		// after compares instants, so exactly 20:00:00.000 is not after evening; it passes the
		// afternoon check and targets 20:00 today. A counter that drops from 0 to -1 still
		// schedules one more morning alarm, and the next call then returns early.
		if (calendar.after(evening)) {
			AppPrefs.setNotificationDaysLeft(--dayCounter);
			calendar = morning;
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		} else if (calendar.after(afternoon)) {
			calendar = evening;
		} else {
			calendar = afternoon;
		}

		Intent intent = new Intent(App.getInstance(), NotificationReceiver.class);
		intent.putExtra(NotificationReceiver.notificationIdKey, getNotificationId());

		PendingIntent pendingIntent = createBroadcastIntent(intent, getNotificationId());

		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
}
