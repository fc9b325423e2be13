/*
 * Keeps this install's state as key-value entries in the secure storage that App provides:
 * currency balances (keys, buckets, hints), premium purchase and price data, login identities,
 * tutorial and event flags, counters and settings. Every getter and setter is static and goes
 * through getPreferences, so all of them share one store. Methods that change a balance write the
 * new value, usually bump a transaction counter, and post an EventBus event carrying the new
 * balance so listeners can refresh; the key event is posted sticky. Saving a Facebook login or a
 * Play Games user writes the identity first, then posts sync events and starts
 * SyncDataAsyncTask.syncIfNeeded. Many keys are a fixed prefix plus an id, stage or time, so the
 * writer and the reader must pass the same value.
 */
package app.export;

import android.content.SharedPreferences;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.api.SyncDataAsyncTask;
import com.jalsario.relax.color.model.Achievement;
import com.jalsario.relax.color.model.ColoringEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.solovyev.android.checkout.Sku;
import events.BucketsChangedEvent;
import events.HintsChangedEvent;
import events.KeysChangedEvent;
import events.SyncStartedEvent;
import events.UserLoggedInEvent;
import app.progress.LevelProgressStore;

import org.greenrobot.eventbus.EventBus;

/**
 * There are no fields, so nothing is cached here. Each call reads the store again, and a getter
 * sees a value as soon as its setter has applied it.
 */
public class AppPrefs {

    public static int getRewardedAdsCounter() {
        return getPreferences().getInt("rewarded_ads_counter", 0);
    }

    /**
     * Only adds true flags, one key per id. Ids missing from the set keep any flag they already
     * had, and an empty set applies an edit with no changes.
     */
    public static void setLikedLevelIds(Set<String> likedLevelIds) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String levelId : likedLevelIds) {
            editor.putBoolean("level_liked_id_" + levelId, true);
        }
        editor.apply();
    }

    /**
     * Null means no premium SKU is stored. isPremium relies on this, and startPremiumWithDuration
     * is what sets it.
     */
    public static String getPremiumSku() {
        return getPreferences().getString("premiumSku", null);
    }

    public static void enableLowResVersion() {
        getPreferences().edit().putBoolean("low_res_version", true).apply();
    }

    public static String getLoggedInEmail() {
        return getPreferences().getString("logged_in_email", null);
    }

    public static void setMusicEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("is_music_enabled", enabled).apply();
    }

    public static String getLoggedInFacebookId() {
        return getPreferences().getString("logged_in_facebook_id", null);
    }

    public static void setNotificationCount(int counter) {
        getPreferences().edit().putInt("notification_count", counter).apply();
    }

    public static String getLoggedInName() {
        return getPreferences().getString("logged_in_name", null);
    }

    public static void setNotificationDaysLeft(int daysLeft) {
        getPreferences().edit().putInt("notification_days_left", daysLeft).apply();
    }

    /**
     * The key carries today's date as day, month and year joined by colons, formatted in the
     * default locale. A new day therefore reads a fresh key and starts at 0.
     */
    public static int getTodayImagesFinished() {
        DateFormat df = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        String today = df.format(new Date());
        return getPreferences().getInt("today_images_finished_" + today, 0);
    }

    public static void setNotificationsEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("is_notifications_enabled", enabled).apply();
    }

    public static long getTransactionCount() {
        return getPreferences().getLong("transactionCount", 0);
    }

    /**
     * The three fields are written as separate edits before the sync starts, so the sync runs
     * after the new user id is in the store. No UserLoggedInEvent is posted here, unlike
     * saveFacebookLogin.
     */
    public static void savePlayGamesUser(String playGamesId, String playGamesEmail, String playGamesName) {
        getPreferences().edit().putString("play_games_user_id", playGamesId).apply();
        getPreferences().edit().putString("play_games_user_email", playGamesEmail).apply();
        getPreferences().edit().putString("play_games_user_name", playGamesName).apply();
        EventBus.getDefault().post(new SyncStartedEvent());
        SyncDataAsyncTask.syncIfNeeded();
    }

    public static String getPlayGamesUserId() {
        return getPreferences().getString("play_games_user_id", null);
    }

    public static void markPlayGamesSynchronized() {
        getPreferences().edit().putBoolean("logged_in_play_games_is_synchronized", true).apply();
    }

    /**
     * A read-modify-write on transactionCount. It is called from addBuckets, decreaseBuckets,
     * addHints, decreaseHints and setKeysCount, but not from setBucketsCount or setHintsCount.
     */
    private static void incrementTransactionCount() {
        setTransactionCount(getTransactionCount() + 1);
    }

    public static void setPremiumDisableStartTime(long premiumDisableStartTime) {
        getPreferences().edit().putLong("premiumDisableStartTime", premiumDisableStartTime).apply();
    }

    /**
     * There is one flag per achievement and stage. For example, id a at stage 2 reads
     * "new_achievement_shown_a_2", so each stage is tracked apart from the others.
     */
    public static boolean isAchievementShown(Achievement achievement, int stage) {
        return getPreferences().getBoolean("new_achievement_shown_" + achievement.getId() + "_" + stage, false);
    }

    /**
     * Writes three keys per SKU: display price, amount in micros, and currency code. The three
     * keys are applied together in one edit.
     */
    public static void saveSkuPrices(List<Sku> skuPrices) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The three lifetime-premium keys are cleared first, so they are gone if that SKU is not
        // in the list. Keys for other SKUs missing from the list are left as they were.
        editor.remove("sku_price_premiumversionlifetime");
        editor.remove("sku_price_micros_premiumversionlifetime");
        editor.remove("sku_price_currency_premiumversionlifetime");

        for (Sku skuPrice : skuPrices) {
            editor.putString("sku_price_" + skuPrice.id.code, skuPrice.price);
            editor.putLong("sku_price_micros_" + skuPrice.id.code, skuPrice.detailedPrice.amount);
            editor.putString("sku_price_currency_" + skuPrice.id.code, skuPrice.detailedPrice.currency);
        }
        editor.apply();
    }

    public static boolean isFirstStartLogged() {
        return getPreferences().getBoolean("app_first_start_logged", false);
    }

    /**
     * The acceptance time is part of the key. isPrivacyPolicyAccepted only returns true when it is
     * passed the exact same long.
     */
    public static void markPrivacyPolicyAccepted(long time) {
        getPreferences().edit().putBoolean("privacy_policy_accepted_" + time, true).apply();
    }


    public static boolean isColoringEventBadgeShown(String eventId) {
        return getPreferences().getBoolean("coloring_event_badge_shown_" + eventId, false);
    }

    public static void setPushToken(String token) {
        getPreferences().edit().putString("push_token", token).apply();
    }

    public static boolean isEventBadgeUnlocked(String eventId) {
        return getPreferences().getBoolean("is_event_badge_unlocked_string_" + eventId, false);
    }

    public static void markRatingDone() {
        getPreferences().edit().putBoolean("rating_done", true).apply();
    }

    public static boolean isEventInfoShown(String eventId) {
        return getPreferences().getBoolean("event_info_shown_" + eventId, false);
    }

    public static void setRemoveFinishedColors(boolean hideFinished) {
        getPreferences().edit().putBoolean("remove_finished_colors", hideFinished).apply();
    }

    public static boolean isFacebookLogin() {
        return getPreferences().getBoolean("PREFS_IS_FACEBOOK_LOGIN", false);
    }

    public static void setRemoveFinishedImages(boolean hideFinished) {
        getPreferences().edit().putBoolean("remove_finished_images", hideFinished).apply();
    }

    /**
     * When App reports low memory this returns true whatever is stored, so the tutorial counts as
     * already shown.
     */
    public static boolean isFirstGameTutorialShown() {
        if (App.getInstance().isLowMemory()) {
            return true;
        }
        return getPreferences().getBoolean("first_game_tutorial_shown", false);
    }

    public static void markLoginOfferRequested() {
        getPreferences().edit().putBoolean("login_offer_request", true).apply();
    }

    public static boolean isRatingDone() {
        return getPreferences().getBoolean("rating_done", false);
    }

    public static void setRewardedAdsCounter(int rewardedAdsCounter) {
        getPreferences().edit().putInt("rewarded_ads_counter", rewardedAdsCounter).apply();
    }

    /**
     * Premium is true if RemoteConfig's canCollectKeys is true, or if any premium SKU has been
     * stored by startPremiumWithDuration.
     */
    public static boolean isPremium() {
        return RemoteConfig.getInstance().canCollectKeys() || getPremiumSku() != null;
    }

    public static void setSelectSettings(boolean isSelected) {
        getPreferences().edit().putBoolean("select_settings", isSelected).apply();
    }

    /**
     * Low memory forces the low-resolution mode even if enableLowResVersion was never called.
     */
    public static boolean isLowResVersion() {
        if (App.getInstance().isLowMemory()) {
            return true;
        }
        return getPreferences().getBoolean("low_res_version", false);
    }

    public static void setSetColorTutorialShown(boolean shown) {
        getPreferences().edit().putBoolean("set_color_tutorial_shown", shown).apply();
    }

    public static boolean isMusicEnabled() {
        return getPreferences().getBoolean("is_music_enabled", false);
    }

    /**
     * The isVideo argument is stored as the "shown" flag, so passing false leaves
     * isEventUnlockShown returning false for that event.
     */
    public static void setEventUnlockShown(String eventId, boolean isVideo) {
        getPreferences().edit().putBoolean("show_event_unlock_" + eventId, isVideo).apply();
    }


    public static boolean isNotificationsEnabled() {
        // Defaults to true, so notifications are on until the user turns them off. Sound behaves
        // the same way, but music defaults to off.
        return getPreferences().getBoolean("is_notifications_enabled", true);
    }

    /**
     * 86,400,000 ms is 24 hours, which matches the default returned by getPremiumDisableDuration.
     */
    public static void startPremium(String sku) {
        startPremiumWithDuration(sku, 86400000L);
    }

    public static boolean isPlayGamesSynchronized() {
        return getPreferences().getBoolean("logged_in_play_games_is_synchronized", false);
    }

    /**
     * All three values go into a single edit, so the SKU, the zeroed disable start time and the
     * duration are applied together.
     */
    public static void startPremiumWithDuration(String sku, long durationMillis) {
        getPreferences().edit()
                .putString("premiumSku", sku)
                .putLong("premiumDisableStartTime", 0)
                .putLong("premiumDisableDurationTime", durationMillis)
                .apply();
    }

    public static boolean isPrivacyPolicyAccepted(long now) {
        return getPreferences().getBoolean("privacy_policy_accepted_" + now, false);
    }

    /**
     * The four login fields are stored before UserLoggedInEvent, and that event is posted before
     * SyncStartedEvent and the sync call, so listeners see the new identity in the store.
     */
    public static void saveFacebookLogin(String facebookId, String email, String name, boolean isFacebook) {
        getPreferences().edit().putString("logged_in_facebook_id", facebookId).apply();
        getPreferences().edit().putString("logged_in_email", email).apply();
        getPreferences().edit().putString("logged_in_name", name).apply();
        getPreferences().edit().putBoolean("PREFS_IS_FACEBOOK_LOGIN", isFacebook).apply();
        EventBus.getDefault().post(new UserLoggedInEvent());
        EventBus.getDefault().post(new SyncStartedEvent());
        SyncDataAsyncTask.syncIfNeeded();
    }

    public static boolean shouldRemoveFinishedColors() {
        // Until the user sets this option, the default comes from RemoteConfig each time it is
        // read.
        return getPreferences().getBoolean("remove_finished_colors", RemoteConfig.getInstance().isHideFinishedColors());
    }

    public static void setSoundEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("is_sound_enabled", enabled).apply();
    }

    public static boolean shouldRemoveFinishedImages() {
        return getPreferences().getBoolean("remove_finished_images", false);
    }

    public static void setTransactionCount(long transactionCount) {
        getPreferences().edit().putLong("transactionCount", transactionCount).apply();
    }

    public static boolean isLoginOfferRequested() {
        return getPreferences().getBoolean("login_offer_request", false);
    }

    public static void markFacebookSynchronized() {
        getPreferences().edit().putBoolean("logged_in_facebook_id_is_synchronized", true).apply();
    }

    /**
     * Each call adds one to ads_shown. For example, going from 9 to 10 logs "AdsShownCount10",
     * while 11 logs nothing.
     */
    public static void incrementAdsShown() {
        int counter = getPreferences().getInt("ads_shown", 0);
        counter++;
        getPreferences().edit().putInt("ads_shown", counter).apply();
        // Milestone counts are reported to analytics
        switch (counter) {
            case 10:
            case 30:
            case 50:
            case 100:
            case 200:
            case 500:
            case 1000:
                Analytics.logEvent("AdsShownCount" + counter);
                break;
            default:
                break;
        }
    }

    public static boolean isSelectSettings() {
        return getPreferences().getBoolean("select_settings", true);
    }

    /**
     * Reads the current bucket count (3 if unset), subtracts, stores the result, counts a
     * transaction and posts the new count. For example, 3 minus 1 posts 2.
     */
    public static void decreaseBuckets(int decreaseCount) {
        int bucketsCount = getBucketsCount();
        bucketsCount -= decreaseCount;
        getPreferences().edit().putInt("bucketsCount", bucketsCount).apply();
        incrementTransactionCount();
        EventBus.getDefault().post(new BucketsChangedEvent(bucketsCount));
    }

    /**
     * The pre-increment stores and tests the new total. Going from 29 to 30 logs
     * "ColoringFinished30".
     */
    public static void incrementFinishedLevels() {
        int finishedLevels = getPreferences().getInt("finished_levels_count", 0);
        getPreferences().edit().putInt("finished_levels_count", ++finishedLevels).apply();

        switch (finishedLevels) {
            case 10:
            case 30:
            case 50:
            case 100:
            case 200:
            case 500:
            case 1000:
                Analytics.logEvent("ColoringFinished" + finishedLevels);
            default:
                break;
        }
    }

    public static boolean isSetColorTutorialShown() {
        if (App.getInstance().isLowMemory()) {
            return true;
        }
        return getPreferences().getBoolean("set_color_tutorial_shown", false);
    }

    /**
     * Reads the hint count (3 if unset), lowers it with a floor of 0, counts a transaction and
     * posts the stored value.
     */
    public static void decreaseHints(int decreaseCount) {
        int hintsCount = getHintsCount();
        hintsCount -= decreaseCount;
        // For example, 2 hints minus 5 gives -3, which is raised to 0, and 0 is what gets stored
        // and posted.
        hintsCount = Math.max(0, hintsCount);
        getPreferences().edit().putInt("hintsCount", hintsCount).apply();
        incrementTransactionCount();
        EventBus.getDefault().post(new HintsChangedEvent(hintsCount));
    }

    // Every third picture key turns into a whole key
    public static boolean tryConsumePictureKey() {
        int pictureKeysCount = getPictureKeysCount();
        boolean keyAdded = false;
        pictureKeysCount++;
        // Starting from 2 stored picture keys, the count becomes 3: one key is added, the counter
        // resets to 0, and the method returns true. Starting from 0, it stores 1 and returns
        // false.
        if (pictureKeysCount >= 3) {
            int keysCount = getKeysCount() + 1;
            setKeysCount(keysCount);
            pictureKeysCount = 0;
            keyAdded = true;
        }
        // The picture-key counter is written on both paths: either reset to 0 after granting a
        // key, or raised by one otherwise.
        getPreferences().edit().putInt("pictureKeysCount", pictureKeysCount).apply();
        return keyAdded;
    }

    public static boolean isEventUnlockShown(String eventId) {
        return getPreferences().getBoolean("show_event_unlock_" + eventId, false);
    }

    public static int getAlternativeReminderCounter() {
        return getPreferences().getInt("alternative_reminder_notification_counter", 0);
    }

    public static boolean isSoundEnabled() {
        return getPreferences().getBoolean("is_sound_enabled", true);
    }

    /**
     * A new install starts with 3 buckets and 3 hints.
     */
    public static int getBucketsCount() {
        return getPreferences().getInt("bucketsCount", 3);
    }

    public static boolean isFacebookSynchronized() {
        return getPreferences().getBoolean("logged_in_facebook_id_is_synchronized", false);
    }

    public static int getCrossPromoCounter() {
        return getPreferences().getInt("cross_promo_counter", 0);
    }

    /**
     * Mirrors decreaseBuckets. For example, 3 plus 2 stores and posts 5 and counts one
     * transaction.
     */
    public static void addBuckets(int addCount) {
        int bucketsCount = getBucketsCount();
        bucketsCount += addCount;
        getPreferences().edit().putInt("bucketsCount", bucketsCount).apply();
        incrementTransactionCount();
        EventBus.getDefault().post(new BucketsChangedEvent(bucketsCount));
    }

    public static String getSkuPriceCurrency(String sku) {
        return getPreferences().getString("sku_price_currency_" + sku, null);
    }

    public static void addHints(int addCount) {
        int hintsCount = getHintsCount();
        hintsCount += addCount;
        getPreferences().edit().putInt("hintsCount", hintsCount).apply();
        incrementTransactionCount();
        EventBus.getDefault().post(new HintsChangedEvent(hintsCount));
    }

    public static int getFinishedImagesAfterGoodRating() {
        return getPreferences().getInt("finished_images_after_good_rating_given", 0);
    }

    public static void setAchievementShown(Achievement achievement, int stage, boolean isShown) {
        getPreferences().edit().putBoolean("new_achievement_shown_" + achievement.getId() + "_" + stage, isShown).apply();
    }

    public static int getFinishedLevelsCount() {
        return getPreferences().getInt("finished_levels_count", 0);
    }

    public static void markFirstStartLogged() {
        getPreferences().edit().putBoolean("app_first_start_logged", true).apply();
    }

    /**
     * 0 means no first Play Games login attempt has been recorded.
     */
    public static long getPlayGamesLoginFirstTry() {
        return getPreferences().getLong("play_games_login_first_try", 0);
    }

    /**
     * Whatever the earlier branch does, the last write stores isPlayed for any trackId, and that
     * is the value filterPlayTracks reads.
     */
    public static void setTrackPlayed(int trackId, boolean isPlayed) {
        boolean wasPlayed = getPreferences().getBoolean("play_track_with_id_" + trackId, false);
        if (trackId > 0 && !wasPlayed && isPlayed) {
            getPreferences().edit().putBoolean("play_track_with_id_" + trackId, true).apply();
        }
        getPreferences().edit().putBoolean("play_track_with_id_" + trackId, isPlayed).apply();
    }

    public static int getFreeAdsLevelCounter() {
        return getPreferences().getInt("free_ads_level_counter", 0);
    }

    public static void setAlternativeReminderCounter(int alternativeReminderCounter) {
        getPreferences().edit().putInt("alternative_reminder_notification_counter", alternativeReminderCounter).apply();
    }

    public static int getHintsCount() {
        return getPreferences().getInt("hintsCount", 3);
    }

    /**
     * Sets the count directly. It posts the new count but does not bump the transaction counter,
     * unlike addBuckets and decreaseBuckets. setHintsCount works the same way.
     */
    public static void setBucketsCount(int bucketsCount) {
        getPreferences().edit().putInt("bucketsCount", bucketsCount).apply();
        EventBus.getDefault().post(new BucketsChangedEvent(bucketsCount));
    }

    public static int getInterstitialAdsCounter() {
        return getPreferences().getInt("interstitial_ads_counter", 0);
    }

    public static void markColoringEventBadgeShown(String eventId) {
        getPreferences().edit().putBoolean("coloring_event_badge_shown_" + eventId, true).apply();
    }

    /**
     * A new install starts with 5 keys.
     */
    public static int getKeysCount() {
        return getPreferences().getInt("keysCount", 5);
    }

    public static void setCrossPromoCounter(int counter) {
        getPreferences().edit().putInt("cross_promo_counter", counter).apply();
    }

    public static String getLastFinishedImageId() {
        return getPreferences().getString("last_finished_image_id", null);
    }

    public static void setEventBadgeUnlocked(String eventId, boolean isUnlocked) {
        getPreferences().edit().putBoolean("is_event_badge_unlocked_string_" + eventId, isUnlocked).apply();
    }

    /**
     * With nothing stored, the tab at position 1 is restored.
     */
    public static int getLastTabPosition() {
        return getPreferences().getInt("last_tab_position", 1);
    }

    public static void markEventInfoShown(String eventId) {
        getPreferences().edit().putBoolean("event_info_shown_" + eventId, true).apply();
    }

    /**
     * Keys are taken before the event is unlocked, so the sync that the unlock runs sends the lowered
     * balance. The balance is clamped at 0, so 2 keys against a cost of 5 leaves 0.
     */
    public static void useKeysForEvent(ColoringEvent event) {
        int keys = getKeysCount();
        setKeysCount(Math.max(keys - event.getKeysRelax(), 0));
        LevelProgressStore.getInstance().unlockEvent(event.getId());
    }

    public static int getNotificationCount() {
        return getPreferences().getInt("notification_count", 0);
    }

    public static void setFinishedImagesAfterGoodRating(int counter) {
        getPreferences().edit().putInt("finished_images_after_good_rating_given", counter).apply();
    }

    /**
     * Starts at 4 until a value is stored by setNotificationDaysLeft.
     */
    public static int getNotificationDaysLeft() {
        return getPreferences().getInt("notification_days_left", 4);
    }

    public static void markFirstGameTutorialShown() {
        getPreferences().edit().putBoolean("first_game_tutorial_shown", true).apply();
    }

    public static int getPictureKeysCount() {
        return getPreferences().getInt("pictureKeysCount", 0);
    }

    // Track 0 counts as played unless stored otherwise
    public static List<Integer> filterPlayTracks(List<Integer> trackIds) {
        List<Integer> result = new ArrayList<>();
        SharedPreferences preferences = getPreferences();
        for (Integer trackId : trackIds) {
            // Any track except 0 is excluded until it has been stored as played. For example, with
            // ids 0, 2 and 3 and only 3 marked played, the result is 0 and 3.
            boolean isPlayed = preferences.getBoolean("play_track_with_id_" + trackId, trackId == 0);
            if (isPlayed) {
                result.add(trackId);
            }
        }
        return result;
    }

    public static void setPlayGamesLoginFirstTry(long time) {
        getPreferences().edit().putLong("play_games_login_first_try", time).apply();
    }

    /**
     * Every key in this class is read from and written to the one store returned by App's
     * getSecureStorage.
     */
    public static SharedPreferences getPreferences() {
        return App.getInstance().getSecureStorage();
    }

    public static void setFreeAdsLevelCounter(int counter) {
        getPreferences().edit().putInt("free_ads_level_counter", counter).apply();
    }

    /**
     * If no duration has been stored, 24 hours in milliseconds is returned.
     */
    public static long getPremiumDisableDuration() {
        return getPreferences().getLong("premiumDisableDurationTime", 86400000L);
    }

    public static void setHintsCount(int hintsCount) {
        getPreferences().edit().putInt("hintsCount", hintsCount).apply();
        EventBus.getDefault().post(new HintsChangedEvent(hintsCount));
    }

    public static long getPremiumDisableStartTime() {
        return getPreferences().getLong("premiumDisableStartTime", 0);
    }

    public static void setInterstitialAdsCounter(int counter) {
        getPreferences().edit().putInt("interstitial_ads_counter", counter).apply();
    }

    /**
     * Reads the same store as getPreferences. Null means no price has been saved for this SKU by
     * saveSkuPrices.
     */
    public static String getSkuPrice(String sku) {
        return App.getInstance().getSecureStorage().getString("sku_price_" + sku, null);
    }

    /**
     * Posted sticky, so a subscriber that registers later still receives the latest key count.
     * This also counts a transaction, so tryConsumePictureKey and useKeysForEvent both bump it
     * through here.
     */
    public static void setKeysCount(int keysCount) {
        getPreferences().edit().putInt("keysCount", keysCount).apply();
        incrementTransactionCount();
        EventBus.getDefault().postSticky(new KeysChangedEvent(keysCount));
    }

    /**
     * 0 means no price has been saved for this SKU. The value is the detailed price amount stored
     * by saveSkuPrices.
     */
    public static long getSkuPriceMicros(String sku) {
        return App.getInstance().getSecureStorage().getLong("sku_price_micros_" + sku, 0);
    }

    public static void setLastFinishedImageId(String imageId) {
        getPreferences().edit().putString("last_finished_image_id", imageId).apply();
    }

    /** This install's id for the server, made once. */
    public static String getDeviceId() {
        String id = getPreferences().getString("device_id", null);
        if (id == null) {
            // A random UUID is made on the first call with no stored id. Later calls return the
            // stored value, so the id stays the same for this install unless the store is cleared.
            id = UUID.randomUUID().toString();
            getPreferences().edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getPushToken() {
        return getPreferences().getString("push_token", null);
    }

    public static void setLastTabPosition(int tabPosition) {
        getPreferences().edit().putInt("last_tab_position", tabPosition).apply();
    }
}
