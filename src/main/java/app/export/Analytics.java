package app.export;

import android.util.Log;

/**
 * The app's analytics events. No analytics service runs here, so each event is written to the
 * log, with its value where it has one.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public enum AnalyticsEvent {
        AdImpressionHint, AdImpressionInterstitialInsteadOfVideo, AdImpressionNewPicture,
        AdImpressionOpenPicture, AdmobTransactionTooLargeException, AdsNotAvailable,
        AnnualSubscriptionPurchaseDays, AppLaunched, BecomeLowRes, FacebookLoginDialogGamesCount,
        FacebookLoginDialogPurchase, FacebookLoginSettings, GameBannerClicked, GemsShopPurchaseSuccess,
        GoogleLoginDialogGamesCount, GoogleLoginDialogPurchase, GoogleLoginSettings,
        HintForVideoOfferClick, ImagesFinished, LevelFinished, LevelStarted,
        LoginDialogShownGamesCount, LoginDialogShownPurchase, MonthsSubscriptionPurchaseDays,
        NotificationClicked, OnShareClick, PremiumLifetimePurchaseDay, PurchasesFailBlocked,
        PurchasesInit, PurchasesSuccess, PushRewardAdded, RateUs5StarsGiven, RatingGiven,
        ReserveInterstitialAdsNotAvailable, ReserveInterstitialAdsWatched, RewardedAdsNotAvailable,
        UseBucket, UseHint, UserRestored, UserUpdated, WeekSubscriptionPurchaseDays
    }

    public static void logEvent(AnalyticsEvent event) {
        logEvent(event.name());
    }

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }

    public static void logEvent(AnalyticsEvent event, String value) {
        Log.i(TAG, event.name() + ": " + value);
    }

    public static void logEvent(AnalyticsEvent event, int value) {
        logEvent(event, String.valueOf(value));
    }

    /** Logs the event with the days since the app was installed. */
    public static void logWithDays(AnalyticsEvent event, int days) {
        logEvent(event, days + " days");
    }
}
