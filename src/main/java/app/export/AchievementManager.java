/*
 * Tracks achievement progress for a coloring app in the SharedPreferences returned by
 * App.getInstance().getSecureStorage(), under keys of the form "progress_achievement_id_N" and
 * "stage_achievement_id_N", plus date and counter keys for the daily and streak counts. Game code
 * records events through the increment methods, onLevelFinished and updateContinuePlaying.
 * getAchievements then builds the full list with current progress. notifyAchievementsUnlocked
 * compares each achievement's progress with the goal of its current stage and posts the result on
 * the EventBus. Achievements 1, 3 and 15 are computed on read rather than stored, the last from an
 * in-memory minute counter driven by startTimer and stopTimer. The recording, timer and notify
 * methods do nothing when the remote flag read by isEnabled is off.
 */
package app.export;

import android.content.SharedPreferences;
import android.os.Handler;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Achievement;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.Level;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import events.AchievementProgressEvent;
import app.progress.LevelProgressStore;

public class AchievementManager {

    /**
     * Play time kept only in memory, grown in 60000 ms steps by timerTask; getProgress(15) divides
     * it back to minutes. As a static field it starts at zero in each new process.
     */
    public static long playTimeMillis;
    /**
     * Set to true by the recording methods; nothing in this class reads or clears it.
     */
    public static boolean dirty = false;
    /**
     * Lets startTimer avoid posting timerTask twice; two pending copies would each repost
     * themselves and add two minutes per real minute.
     */
    private static boolean timerRunning;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread needs a Looper, and timerTask runs on it.
     */
    private static final Handler handler = new Handler();
    private static final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Adds a whole minute per tick, so the time before the first tick, and the time after
            // the last tick before stopTimer, is not counted.
            playTimeMillis += 60000L;
            // Reposting itself makes the task repeat every minute until stopTimer removes the
            // pending post.
            handler.postDelayed(this, 60000L);
        }
    };
    /**
     * Boxed so that null can mean the remote flag has not been read yet.
     */
    private static Boolean enabled;

    /**
     * Adds score to achievement 6 with no bounds check: a negative score lowers the total, and a
     * sum past Integer.MAX_VALUE wraps around.
     */
    public static void addAttentionToDetails(int score) {
        if (!isEnabled()) {
            return;
        }
        // Read-modify-write through getProgress and setProgress, where setProgress applies its own
        // editor.
        setProgress(6, getProgress(6) + score);
        dirty = true;
    }

    public static void incrementSecretsOfDrawing() {
        if (!isEnabled()) {
            return;
        }
        setProgress(2, getProgress(2) + 1);
        dirty = true;
    }

    /**
     * For each achievement whose stored stage is not past its last one, checks whether progress
     * has reached that stage's goal. It then posts the count and the first such achievement in
     * list order. The event is posted even when the count is 0, with a null achievement.
     */
    public static void notifyAchievementsUnlocked() {
        if (!isEnabled()) {
            return;
        }
        int count = 0;
        Achievement firstAchievement = null;
        for (Achievement achievement : getAchievements()) {
            int stage = getStage(achievement.getId());
            // The stage is an index into the stages array, so a value equal to its length means
            // every stage is done. For example, stages {5, 10, 30} with stage 3 are skipped.
            if (stage >= achievement.getStages().length) {
                continue;
            }

            int goal = achievement.getStages()[stage];

            int progress = achievement.getProgress();
            // Equivalent to progress >= goal. For example, Rising star at stage 1 has goal 50, so
            // progress 49 is not finished and 50 or 51 is.
            boolean isFinished = Math.min(progress, goal) >= goal;
            if (isFinished) {
                count++;
                if (firstAchievement == null) {
                    firstAchievement = achievement;
                }
            }
        }
        EventBus.getDefault().post(new AchievementProgressEvent(count, firstAchievement));
    }

    /**
     * Collects every change in one editor that is applied at the end. Every prefs read below
     * therefore sees the value from before this call, and all keys are written together. Updates
     * achievements 0, 7, 8, 9, 11, 12 and 13 and the daily counter behind achievement 1.
     */
    public static void onLevelFinished(Level level, int colorCount) {
        if (!isEnabled()) {
            return;
        }
        dirty = true;
        SharedPreferences prefs = App.getInstance().getSecureStorage();
        SharedPreferences.Editor editor = prefs.edit();

        // Achievement 0 counts every finished level.
        editor.putInt("progress_achievement_id_0",
                prefs.getInt("progress_achievement_id_0", 0) + 1);

        // Days are compared as "dd:MM:yyyy" strings in the default time zone. With no stored date,
        // the default 0 formats as a day in 1970, so the first finish starts a new daily count.
        DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        Date lastDateFinished = new Date(prefs.getLong("last_finished_art_date", 0));
        Date now = new Date();
        if (format.format(lastDateFinished).equals(format.format(now))) {
            editor.putInt("today_painted_art_counter",
                    prefs.getInt("today_painted_art_counter", 0) + 1);
        } else {
            // The date is written only when a new day begins, so it marks the day's first finish;
            // countPaintedToday checks it to know whether the counter belongs to today. For
            // example, the first finish today sets the counter to 1 and two more raise it to 3;
            // tomorrow's first finish resets it to 1.
            editor.putLong("last_finished_art_date", System.currentTimeMillis());
            editor.putInt("today_painted_art_counter", 1);
        }

        // Achievement 7 counts levels whose file name starts with "daily".
        if (level.getFileName().startsWith("daily")) {
            editor.putInt("progress_achievement_id_7",
                    prefs.getInt("progress_achievement_id_7", 0) + 1);
        }

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);

        // Hours 5 and 6 cover 05:00 to 06:59 local time for achievement 8.
        if (hour >= 5 && hour <= 6) {
            editor.putInt("progress_achievement_id_8",
                    prefs.getInt("progress_achievement_id_8", 0) + 1);
        }

        // Hours 22 and 23 cover 22:00 to 23:59 for achievement 9.
        if (hour >= 22) {
            editor.putInt("progress_achievement_id_9",
                    prefs.getInt("progress_achievement_id_9", 0) + 1);
        }

        // Achievement 11 is rewritten as an absolute count. A category counts if its flag is
        // already stored, or if it contains this level, in which case the flag is stored so later
        // calls count it without scanning levels. For example, two flagged categories plus a third
        // that holds this level gives 3. contains relies on Level.equals.
        final List<Category> categories = AmazonApi.getInstance().getCategories();
        int categoryFinishedCount = 0;
        for (Category category : categories) {
            if (prefs.getBoolean("diversity_category_finished_" + category.getFolder(), false)) {
                categoryFinishedCount++;
            } else {
                if (category.getLevels().contains(level)) {
                    categoryFinishedCount++;
                    editor.putBoolean("diversity_category_finished_" + category.getFolder(), true);
                }
            }
        }
        editor.putInt("progress_achievement_id_11", categoryFinishedCount);

        // Strictly above 1500: a colorCount of exactly 1500 does not count toward achievement 12.
        if (colorCount > 1500) {
            editor.putInt("progress_achievement_id_12",
                    prefs.getInt("progress_achievement_id_12", 0) + 1);
        }

        // An event counts only when LevelProgressStore reports every one of its levels as
        // finished. The level just finished helps complete an event only if the store already
        // reports it finished when this runs.
        if (level.getFileName().startsWith("events")) {

            List<ColoringEvent> events = AmazonApi.getInstance().getEvents();
            for (ColoringEvent event : events) {
                if (!event.getLevels().contains(level)) {
                    continue;
                }

                int finished = 0;
                for (Level levelToCheck : event.getLevels()) {

                    if (LevelProgressStore.getInstance().isFinished(levelToCheck)) {
                        finished++;
                    }
                }

                // each completed event counts once for the collector achievement
                if (event.getLevels().size() == finished && !prefs.getBoolean("13" + event.getId(), false)) {
                    // The per-event flag is stored in the same batch as the counter, so later
                    // finishes of that event's levels find it set and skip the increment.
                    editor.putBoolean("13" + event.getId(), true);
                    editor.putInt("progress_achievement_id_13",
                            prefs.getInt("progress_achievement_id_13", 0) + 1);
                }
            }
        }

        // apply() writes to disk asynchronously, but later reads through these preferences see the
        // new values at once.
        editor.apply();
    }

    /**
     * Unstored ids read as 0. Ids 1, 3 and 15 are derived on each call, so a value that
     * setProgress stores for those ids is not what this method returns.
     */
    public static int getProgress(int achievementId) {
        // art has no limits: artworks finished today
        if (achievementId == 1) {
            return countPaintedToday(getPreferences());
        }

        // loyalty: consecutive days played
        if (achievementId == 3) {
            return countContinuePlaying(getPreferences());
        }

        // non stop: minutes played in this session
        if (achievementId == 15) {
            // Integer division truncates; 179999 ms would give 2.
            return (int) (playTimeMillis / 60000L);
        }

        return getPreferences().getInt("progress_achievement_id_" + achievementId, 0);
    }

    /**
     * Index of the achievement's current stage, 0 by default; within this class only setStage
     * changes it.
     */
    public static int getStage(int achievementId) {
        return getPreferences().getInt("stage_achievement_id_" + achievementId, 0);
    }

    /**
     * Builds a new list of 17 achievements, ids 0 to 16 in order. Each has its current progress,
     * ascending stage goals and one icon per goal. notifyAchievementsUnlocked relies on this order
     * to pick the first finished one. Each call rereads every progress value, including the
     * derived ones.
     */
    public static List<Achievement> getAchievements() {
        List<Achievement> achievements = new ArrayList<>();

        achievements.add(new Achievement(
                0,
                R.string.achievement_title_rising_star,
                R.plurals.achievement_task_rising_star,
                getProgress(0),
                new int[]{1, 50, 200, 500, 1000, 3000},
                new int[]{R.drawable.achievement_rising_star_1, R.drawable.achievement_rising_star_2, R.drawable.achievement_rising_star_3, R.drawable.achievement_rising_star_4, R.drawable.achievement_rising_star_5, R.drawable.achievement_rising_star_6},
                App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_20_dp),
                App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_7_dp)
        ));

        // These goals are compared with artworks finished today, so progress drops back to 0 when
        // the day changes.
        achievements.add(new Achievement(
                        1,
                        R.string.achievement_title_art_has_no_limits,
                        R.plurals.achievement_task_art_has_no_limits,
                        getProgress(1),
                        new int[]{5, 10, 30},
                        new int[]{R.drawable.achievement_art_has_no_limits_1, R.drawable.achievement_art_has_no_limits_2, R.drawable.achievement_art_has_no_limits_3},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_29_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        2,
                        R.string.achievement_title_secrets_of_drawing,
                        R.plurals.achievement_task_secrets_of_drawing,
                        getProgress(2),
                        new int[]{10, 30, 100},
                        new int[]{R.drawable.achievement_secrets_of_drawing_1, R.drawable.achievement_secrets_of_drawing_2, R.drawable.achievement_secrets_of_drawing_3},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_38_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_13_dp)

                )
        );

        // Goals here are streak lengths in days from countContinuePlaying.
        achievements.add(new Achievement(
                        3,
                        R.string.achievement_title_loyalty,
                        R.plurals.achievement_task_loyalty,
                        getProgress(3),
                        new int[]{5, 7, 15},
                        new int[]{R.drawable.achievement_loyalty_1, R.drawable.achievement_loyalty_2, R.drawable.achievement_loyalty_3},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_35_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_12_dp)
                )
        );

        achievements.add(new Achievement(
                        4,
                        R.string.achievement_title_time_management,
                        R.plurals.achievement_task_time_management,
                        getProgress(4),
                        new int[]{5, 20, 50, 200},
                        new int[]{R.drawable.achievement_time_management_1, R.drawable.achievement_time_management_2, R.drawable.achievement_time_management_3, R.drawable.achievement_time_management_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_38_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_13_dp)

                )
        );

        achievements.add(new Achievement(
                        5,
                        R.string.achievement_title_talent_cant_be_hidden,
                        R.plurals.achievement_task_talent_cant_be_hidden,
                        getProgress(5),
                        new int[]{5, 15, 30, 100},
                        new int[]{R.drawable.achievement_talent_cant_be_hidden_1, R.drawable.achievement_talent_cant_be_hidden_2, R.drawable.achievement_talent_cant_be_hidden_3, R.drawable.achievement_talent_cant_be_hidden_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_30_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_11_dp)
                )
        );

        // Goals are summed scores from addAttentionToDetails, which explains their size.
        achievements.add(new Achievement(
                        6,
                        R.string.achievement_title_attention_to_details,
                        R.plurals.achievement_task_attention_to_details,
                        getProgress(6),
                        new int[]{1000, 10000, 50000, 100000},
                        new int[]{R.drawable.achievement_attention_to_details_1, R.drawable.achievement_attention_to_details_2, R.drawable.achievement_attention_to_details_3, R.drawable.achievement_attention_to_details_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_27_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        7,
                        R.string.achievement_title_daily_challenge,
                        R.plurals.achievement_task_daily_challenge,
                        getProgress(7),
                        new int[]{5, 20, 50, 100, 365},
                        new int[]{R.drawable.achievement_daily_challenge_1, R.drawable.achievement_daily_challenge_2, R.drawable.achievement_daily_challenge_3, R.drawable.achievement_daily_challenge_4, R.drawable.achievement_daily_challenge_5},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_27_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        8,
                        R.string.achievement_title_early_bird,
                        R.plurals.achievement_task_early_bird,
                        getProgress(8),
                        new int[]{5, 15, 30, 100},
                        new int[]{R.drawable.achievement_early_bird_1, R.drawable.achievement_early_bird_2, R.drawable.achievement_early_bird_3, R.drawable.achievement_early_bird_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_27_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        9,
                        R.string.achievement_title_night_owl,
                        R.plurals.achievement_task_night_owl,
                        getProgress(9),
                        new int[]{5, 15, 30, 100},
                        new int[]{R.drawable.achievement_night_owl_1, R.drawable.achievement_night_owl_2, R.drawable.achievement_night_owl_3, R.drawable.achievement_night_owl_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_27_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        10,
                        R.string.achievement_title_proud_artist,
                        R.plurals.achievement_task_proud_artist,
                        getProgress(10),
                        new int[]{5, 20, 50},
                        new int[]{R.drawable.achievement_proud_artist_1, R.drawable.achievement_proud_artist_2, R.drawable.achievement_proud_artist_3},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_27_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_9_dp)
                )
        );

        achievements.add(new Achievement(
                        11,
                        R.string.achievement_title_diversity,
                        R.plurals.achievement_task_diversity,
                        getProgress(11),
                        new int[]{1, 5, 10, 30, 100},
                        new int[]{R.drawable.achievement_diversity_1, R.drawable.achievement_diversity_2, R.drawable.achievement_diversity_3, R.drawable.achievement_diversity_4, R.drawable.achievement_diversity_5},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_27_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        12,
                        R.string.achievement_title_great_artwork,
                        R.plurals.achievement_task_great_artwork,
                        getProgress(12),
                        new int[]{2, 5, 10},
                        new int[]{R.drawable.achievement_great_artwork_1, R.drawable.achievement_great_artwork_2, R.drawable.achievement_great_artwork_3},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_37_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_13_dp)
                )
        );

        achievements.add(new Achievement(
                        13,
                        R.string.achievement_title_collector,
                        R.plurals.achievement_task_collector,
                        getProgress(13),
                        new int[]{5, 20, 50, 100},
                        new int[]{R.drawable.achievement_collector_1, R.drawable.achievement_collector_2, R.drawable.achievement_collector_3, R.drawable.achievement_collector_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_28_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        achievements.add(new Achievement(
                        14,
                        R.string.achievement_title_key_keeper,
                        R.plurals.achievement_task_key_keeper,
                        getProgress(14),
                        new int[]{50, 200, 500, 1000},
                        new int[]{R.drawable.achievement_key_keeper_1, R.drawable.achievement_key_keeper_2, R.drawable.achievement_key_keeper_3, R.drawable.achievement_key_keeper_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_28_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_10_dp)
                )
        );

        // Goals are minutes of play counted by timerTask within the current process.
        achievements.add(new Achievement(
                        15,
                        R.string.achievement_title_non_stop,
                        R.plurals.achievement_task_non_stop,
                        getProgress(15),
                        new int[]{20, 60, 180, 300},
                        new int[]{R.drawable.achievement_non_stop_1, R.drawable.achievement_non_stop_2, R.drawable.achievement_non_stop_3, R.drawable.achievement_non_stop_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_36_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_12_dp)
                )
        );

        achievements.add(new Achievement(
                        16,
                        R.string.achievement_title_ads_caretaker,
                        R.plurals.achievement_task_ads_caretaker,
                        getProgress(16),
                        new int[]{5, 15, 50, 100},
                        new int[]{R.drawable.achievement_ads_caretaker_1, R.drawable.achievement_ads_caretaker_2, R.drawable.achievement_ads_caretaker_3, R.drawable.achievement_ads_caretaker_4},
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_38_dp),
                        App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_13_dp)
                )
        );

        return achievements;
    }

    /**
     * Returns the counter only if the stored date is today. Otherwise it returns 0, because the
     * counter belongs to an earlier day and onLevelFinished resets it on the next finish.
     */
    private static int countPaintedToday(SharedPreferences prefs) {
        DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        Date lastDateFinished = new Date(prefs.getLong("last_finished_art_date", 0));
        Date now = new Date();
        if (format.format(lastDateFinished).equals(format.format(now))) {
            return prefs.getInt("today_painted_art_counter", 0);
        }
        return 0;
    }

    /**
     * Computes the streak without writing anything. If the last play was today, it returns the
     * stored counter (default 1). If the last play was yesterday, the streak still stands and the
     * stored count is returned (default 0). Any older date means the streak is broken, and 1 is
     * returned to count today. For example, with counter 4 last written on Monday, Tuesday gives 4
     * before updateContinuePlaying runs, and Wednesday gives 1.
     */
    private static int countContinuePlaying(SharedPreferences prefs) {
        DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        Calendar lastPlayedDay = new GregorianCalendar();
        lastPlayedDay.setTimeInMillis(prefs.getLong("last_played_time_millis", 0));
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        if (format.format(new Date(lastPlayedDay.getTimeInMillis())).equals(format.format(new Date(today.getTimeInMillis())))) {
            return prefs.getInt("continue_playing_counter", 1);
        } else {
            // Calendar.add carries into month and year, so 31 December plus one day is 1 January
            // and the yesterday check holds across year ends.
            lastPlayedDay.add(Calendar.DAY_OF_YEAR, 1);
            if (format.format(new Date(lastPlayedDay.getTimeInMillis())).equals(format.format(new Date(today.getTimeInMillis())))) {
                return prefs.getInt("continue_playing_counter", 0);
            }
            return 1;
        }
    }

    /**
     * Same storage that onLevelFinished and updateContinuePlaying fetch directly.
     */
    private static SharedPreferences getPreferences() {
        return App.getInstance().getSecureStorage();
    }

    public static void incrementTimeManagement() {
        if (!isEnabled()) {
            return;
        }
        setProgress(4, getProgress(4) + 1);
        dirty = true;
    }

    public static void incrementProudArtist() {
        if (!isEnabled()) {
            return;
        }
        setProgress(10, getProgress(10) + 1);
        dirty = true;
    }

    public static void incrementTalent() {
        if (!isEnabled()) {
            return;
        }
        setProgress(5, getProgress(5) + 1);
        dirty = true;
    }

    /**
     * Reads the remote flag once and caches it for the life of the process, so a later remote
     * change has no effect until restart.
     */
    private static boolean isEnabled() {
        if (enabled == null) {
            enabled = RemoteConfig.getInstance().isAchievementsEnabled();
        }
        return enabled;
    }

    public static void incrementKeyKeeper() {
        if (!isEnabled()) {
            return;
        }
        setProgress(14, getProgress(14) + 1);
        dirty = true;
    }

    public static void incrementAdsCaretaker() {
        if (!isEnabled()) {
            return;
        }
        setProgress(16, getProgress(16) + 1);
        dirty = true;
    }

    /**
     * Records a play day. A second call on the same day returns before writing anything, including
     * dirty. If the stored day was yesterday, the counter goes up by one; for any older day, it
     * restarts at 1. For example, last played Monday with counter 4 gives 5 on Tuesday and 1 on
     * Thursday.
     */
    public static void updateContinuePlaying() {
        if (!isEnabled()) {
            return;
        }
        SharedPreferences prefs = App.getInstance().getSecureStorage();
        SharedPreferences.Editor editor = prefs.edit();
        DateFormat format = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        Calendar lastPlayedDay = new GregorianCalendar();
        lastPlayedDay.setTimeInMillis(prefs.getLong("last_played_time_millis", 0));
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        if (format.format(new Date(lastPlayedDay.getTimeInMillis())).equals(format.format(new Date(today.getTimeInMillis())))) {
            return;
        } else {
            lastPlayedDay.add(Calendar.DAY_OF_YEAR, 1);
            if (format.format(new Date(lastPlayedDay.getTimeInMillis())).equals(format.format(new Date(today.getTimeInMillis())))) {
                editor.putInt("continue_playing_counter",
                        prefs.getInt("continue_playing_counter", 0) + 1);
            } else {   //new streak starts
                editor.putInt("continue_playing_counter", 1);
            }
        }
        // Storing the current time makes the next call compare against today.
        editor.putLong("last_played_time_millis", today.getTimeInMillis());
        editor.apply();
        dirty = true;
    }

    /**
     * Each call applies its own editor, so writes from separate calls are not batched together.
     */
    public static void setProgress(int achievementId, int progress) {
        getPreferences().edit().putInt("progress_achievement_id_" + achievementId, progress).apply();
    }

    /**
     * Nothing in this class advances stages. notifyAchievementsUnlocked keeps counting an
     * achievement until its stage is raised here past the goal it reached.
     */
    public static void setStage(int achievementId, int stage) {
        getPreferences().edit().putInt("stage_achievement_id_" + achievementId, stage).apply();
    }

    /**
     * The first tick comes 60 seconds after this call, and repeated calls while the timer runs do
     * nothing.
     */
    public static void startTimer() {
        if (!isEnabled()) {
            return;
        }
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(timerTask, 60000L);
        }
    }

    /**
     * Removing the pending tick drops the partial minute since the last tick. playTimeMillis is
     * kept, so a later startTimer keeps adding to it.
     */
    public static void stopTimer() {
        if (!isEnabled()) {
            return;
        }
        if (timerRunning) {
            timerRunning = false;
            handler.removeCallbacks(timerTask);
        }
    }
}
