/*
 * Wraps Firebase Remote Config in one lazily created instance with typed getters for feature flags
 * and counts. The constructor sets a one-hour minimum fetch interval and XML defaults, then starts
 * fetchAndActivate. When that task completes, a RemoteConfigUpdatedEvent is posted on the default
 * EventBus so that listeners can read the values again. Getters read the active values at call
 * time, so until a fetch is activated they return the XML defaults or Firebase's static defaults.
 */
package app.export;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsario.relax.color.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import org.greenrobot.eventbus.EventBus;
import events.RemoteConfigUpdatedEvent;

public class RemoteConfig {
	private static RemoteConfig instance;
	private final FirebaseRemoteConfig config;

	private RemoteConfig() {
		config = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings remoteConfigSettings =
				new FirebaseRemoteConfigSettings.Builder()
						.setMinimumFetchIntervalInSeconds(3600L)
						.build();
		config.setConfigSettingsAsync(remoteConfigSettings);
		config.setDefaultsAsync(R.xml.remote_config_defaults);
		config.fetchAndActivate()
				.addOnCompleteListener(task -> onFetchComplete(task));
	}

	public boolean canCollectKeys() {
		return config.getBoolean("can_collect_keys");
	}

	public static RemoteConfig getInstance() {
		if (instance == null) {
			instance = new RemoteConfig();
		}
		return instance;
	}

	/**
	 * Builds a new instance, which starts another fetch; within the one-hour minimum interval,
	 * Firebase can answer from its cached fetch.
	 */
	public static void reset() {
		instance = new RemoteConfig();
	}

	/**
	 * Posts the event even when the fetch failed, because the task result is never inspected.
	 */
	private static void onFetchComplete(Task task) {
		EventBus.getDefault().post(new RemoteConfigUpdatedEvent());
	}

	/**
	 * Casts the long value to int, so a value outside int range wraps; the other int getters do
	 * the same.
	 */
	public int getInterstitialFirstDay() {
		return (int) config.getLong("interstitial_first_day");
	}

	public int getRateUsDialogInterval() {
		return (int) config.getLong("rate_us_dialog_interval");
	}

	public int getBeforeLevelInterstitialInterval() {
		return (int) config.getLong("before_level_interstitial_interval");
	}

	public boolean isVideoGenerationEnabled() {
		return config.getBoolean("video_generation_enabled");
	}

	public boolean isHintForAdsEnabled() {
		return config.getBoolean("hint_for_ads_enabled");
	}

	public int getReminderNotificationVersion() {
		return (int) config.getLong("reminder_notification_version");
	}

	public boolean isGameBannerEnabled() {
		return config.getBoolean("game_banner_enabled");
	}

	public boolean isInterstitialBeforeLevelEnabled() {
		return config.getBoolean("interstitial_before_level_enabled");
	}

	public boolean isInterstitialAfterLevelEnabled() {
		return config.getBoolean("interstitial_after_level_enabled");
	}

	public int getFilesJsonVersion() {
		return (int) config.getLong("files_json_version");
	}

	public int getInGameAdsPerLevel() {
		return (int) config.getLong("in_game_ads_per_level");
	}

	public boolean isFillAnimationEnabled() {
		return config.getBoolean("enable_fill_animation");
	}

	/**
	 * Reads seconds and converts them to milliseconds before the cast; 30 gives 30000, and values
	 * above 2147483 seconds overflow the int.
	 */
	public int getHintAdsTimeMillis() {
		return (int) (config.getLong("hint_ads_time") * 1000L);
	}

	public boolean isAchievementsEnabled() {
		return config.getBoolean("achievements_enabled");
	}

	public boolean isWinAdsBannerEnabled() {
		return config.getBoolean("win_ads_banner_enabled");
	}

	public boolean isRewardedAbTestEnabled() {
		return config.getBoolean("rewarded_ab_test_enabled");
	}

	public boolean isHideFinishedColors() {
		return config.getBoolean("hide_finished_colors");
	}

	public String getHintAdsParams() {
		return config.getString("hint_ads_params");
	}

	public boolean isShowOnlyNativeRateUs() {
		return config.getBoolean("show_only_native_rate_us");
	}

	public boolean isUseGoogleRateUs() {
		return config.getBoolean("use_google_rate_us");
	}

	public int getNewImagesCount() {
		return (int) config.getLong("new_images_count");
	}
}
