/*
 * Runs the app's main screen: a ViewPager2 whose pages change only through the custom TabLayout,
 * an overlay container for coloring-event fragments, and counters for keys and achievements. Most
 * behaviour arrives as EventBus events. The activity registers on the bus in onStart and
 * unregisters in onStop or onDestroy, and its handlers open dialogs, start GameActivity or show
 * ads. One interstitial is held in interstitialAd; it is loaded once the ads SDK is initialised,
 * which happens after the consent flow in onCreate. That interstitial serves pre-level ads, paid
 * unlocks and the fallback when a rewarded video is unavailable. RewardedVideoStatusEvent together
 * with waitingForRewardedAd brings a finished load back to showRewardedVideo, and pendingLevel
 * names the level that a rewarded video will unlock.
 */
package com.jalsario.relax.color.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.MessengerUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ads.analytics.AdsDataHelper;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.SyncDataAsyncTask;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.EventBadge;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.dialog.DialogAchievements;
import com.jalsario.relax.color.ui.dialog.DialogEventInfo;
import com.jalsario.relax.color.ui.dialog.DialogKeysInfo;
import com.jalsario.relax.color.ui.dialog.DialogNewAchievement;
import com.jalsario.relax.color.ui.dialog.DialogPrivacyPolicy;
import com.jalsario.relax.color.ui.dialog.DialogSettings;
import com.jalsario.relax.color.ui.dialog.EventCompletedDialog;
import com.jalsario.relax.color.ui.dialog.ExitDialog;
import com.jalsario.relax.color.ui.dialog.LevelUnlockedDialog;
import com.jalsario.relax.color.ui.dialog.LoginOfferDialog;
import com.jalsario.relax.color.ui.dialog.NewKeyDialog;
import com.jalsario.relax.color.ui.dialog.PremiumDialog;
import com.jalsario.relax.color.ui.dialog.UnlockEventDialog;
import com.jalsario.relax.color.ui.fragment.EventFragment;
import com.jalsario.relax.color.ui.view.TabLayout;

import dialogs.LoadingDialog;

import adapter.MainPagerAdapter;

import app.export.AchievementManager;
import app.export.AdsManager;
import app.export.Analytics;
import app.export.AppPrefs;
import app.export.SoundManager;
import app.export.InstallTimeUtils;
import app.export.RemoteConfig;

import app.progress.LevelProgressStore;

import app.shop.BaseStoreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import social.SocialAuthManager;

import ads.AdsInitHelper;
import app.ads.RewardedAdsManager;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.FormError;

import events.AchievementProgressEvent;
import events.AllImagesUnlockedEvent;
import events.ColoringEventClickEvent;
import events.ColoringEventSelectedEvent;
import events.KeyClickEvent;
import events.KeysChangedEvent;
import events.LevelFinishedEvent;
import events.MessengerShareEvent;
import events.PermissionCheckEvent;
import events.PermissionGrantedEvent;
import events.PlusClickEvent;
import events.LevelUnlockedEvent;
import events.RewardedVideoCanceledEvent;
import events.RewardedVideoRewardEvent;
import events.RewardedVideoStatusEvent;
import events.SettingsClickEvent;
import events.ShopRequestEvent;
import events.StartFreeLevelEvent;
import events.SyncProgressEvent;
import events.SyncStartedEvent;
import events.UnlockForDiamondsEvent;
import events.UnlockForInterstitialEvent;
import events.UnlockForVideoEvent;
import events.UpdateDataEvent;
import events.FacebookShareEvent;
import events.HideTutorialHandEvent;

public class MainActivity extends BaseStoreActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tutorialHand)
    ImageView tutorialHand;
    @BindView(R.id.keysCount)
    TextView keysCount;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.menuRoot)
    ViewGroup menuRoot;
    @BindView(R.id.background)
    View background;
    @BindView(R.id.achievementsCounter)
    TextView achievementsCounter;
    @BindView(R.id.achievementRoot)
    ViewGroup achievementRoot;
    @BindView(R.id.fragmentContainer)
    View fragmentContainer;
    @BindView(R.id.adLoadingRoot)
    ViewGroup adLoadingRoot;

    /**
     * Only cancelled here, when the tutorial hand is hidden or the activity is destroyed; a null
     * value means no animation is running.
     */
    private ViewAnimator tutorialAnimator;
    /**
     * Progress dialog shown while a data sync runs; onSyncStarted replaces it and a progress of
     * 100 dismisses it.
     */
    private LoadingDialog syncDialog;
    private Dialog newKeyDialog;
    private DialogKeysInfo keysInfoDialog;
    private Dialog premiumDialog;
    private LevelUnlockedDialog levelUnlockedDialog;
    private ExitDialog exitDialog;

    /**
     * Level that a rewarded video should unlock. onUnlockForVideo sets it and the reward or cancel
     * handlers consume it. While it is non-null, onStop keeps the activity on the bus so those
     * events still arrive while the ad is in front.
     */
    private Level pendingLevel;
    /**
     * Set only when a login offer is actually shown, so level completions offer login at most once
     * per activity instance.
     */
    private boolean loginOfferShown = false;
    private DialogSettings settingsDialog;
    private UnlockEventDialog unlockEventDialog;
    private LoginOfferDialog loginOfferDialog;
    /**
     * Assigned only in onCreate when consent has not been saved yet; onConsentResult is reached
     * only from that path, so the field is set when it reads it.
     */
    private AdsManager adsManager;
    private DialogAchievements achievementsDialog;
    /**
     * True while the ad-loading overlay waits for an ad. onRewardedVideoStatusChanged retries
     * showRewardedVideo only while this is set, and a back press clears it to cancel the wait.
     */
    private boolean waitingForRewardedAd;
    private InterstitialAd interstitialAd;
    /**
     * Guards loadInterstitial against starting a second load while one is in flight.
     */
    private boolean interstitialLoading;
    /**
     * True only during the synchronous post of RewardedVideoStatusEvent in onAdFailedToLoad, so a
     * waiting showRewardedVideo sees the failure and ends with a toast instead of looping.
     */
    private boolean interstitialLoadFailed;

    /**
     * Dismisses and forgets the level-unlocked, exit, premium, keys-info and new-key dialogs. It
     * is used before a level-finished dialog opens and on destroy; the settings, unlock-event and
     * sync dialogs are closed separately in onDestroy.
     */
    private void clearDialogs() {
        if (levelUnlockedDialog != null) {
            if (levelUnlockedDialog.isShowing()) {
                levelUnlockedDialog.dismiss();
            }
            levelUnlockedDialog = null;
        }
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
        premiumDialog = null;
        if (keysInfoDialog != null && keysInfoDialog.isShowing()) {
            keysInfoDialog.dismiss();
        }
        keysInfoDialog = null;
        if (newKeyDialog != null && newKeyDialog.isShowing()) {
            newKeyDialog.dismiss();
        }
        newKeyDialog = null;
    }

    private void initMobileAdsSdk() {
        Log.d("Test", "mylog initializeMobileAdsSdk");
        // AdsInitHelper calls onAdsInitialized when SDK initialisation completes, and that starts
        // the first interstitial load.
        AdsInitHelper.getInstance().initialize(this::onAdsInitialized);
    }

    /**
     * Resolves an intent that carries only the Play Games package and no action. Any exception
     * from the package manager counts as not installed; shouldShowLoginOffer relies on this check.
     */
    private boolean isPlayGamesInstalled() {
        Intent intent = new Intent();
        intent.setPackage("com.google.android.play.games");
        try {
            return App.getInstance().getPackageManager().resolveActivity(intent, 0) != null;
        } catch (Exception ex) {
            return false;
        }
    }

    private void onAdsInitialized(InitializationStatus result) {
        loadInterstitial();
    }

    private void onAchievementsDismissed(DialogInterface dialogInterface) {
        achievementsDialog = null;
    }

    private void closeActivity() {
        finish();
    }

    private static void onFcmTokenReceived(Task<String> task) {
        // On failure the preference stays null, so onCreate requests the token again on the next
        // launch.
        if (!task.isSuccessful()) {
            return;
        }

        String token = task.getResult();
        AppPrefs.setPushToken(token);
    }

    private void onConsentResult(SharedPreferences prefs, FormError consentResult) {
        // A consent error is only logged; whether ads start still depends on canRequestAds below.
        if (consentResult != null) {
            Log.w(
                    "Test",
                    String.format("%s: %s", consentResult.getErrorCode(), consentResult.getMessage()));
        }

        if (adsManager.canRequestAds()) {
            initMobileAdsSdk();
        }

        // The flag is saved whatever the outcome, so later launches skip the consent request in
        // onCreate and initialise ads directly.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("consentSaved", true);
        editor.apply();
    }

    private void onColoringEventUnlocked(ColoringEvent event, ColoringEventClickEvent coloringEvent) {
        // Keys are spent before the selection is posted and the click is replayed through
        // onColoringEventClick.
        AppPrefs.useKeysForEvent(event);

        EventBus.getDefault().postSticky(new ColoringEventSelectedEvent(event));

        // onColoringEventClick opens the event fragment only if LevelProgressStore now reports the
        // event unlocked; otherwise it shows the unlock dialog again.
        onColoringEventClick(coloringEvent);
    }

    private static void ignoreDialog(DialogInterface dialog, int which) { /* do nothing */ }

    /**
     * Opens the system details page for this package, where the user can grant a permission that
     * can no longer be requested from inside the app.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        settingsIntent.setData(uri);
        startActivity(settingsIntent);
    }

    private static void ignoreRationale(DialogInterface dialog,
                                        int which) { /* do nothing */}

    private void requestWritePermission(
            String[] permissions,
            DialogInterface dialog,
            int which) {
        // Requests the same permissions with the shared request code, so the answer comes back to
        // onRequestPermissionsResult and is checked again there.
        ActivityCompat.requestPermissions(MainActivity.this, permissions, GameActivity.PERMISSIONS_REQUEST_CODE);
    }

    private void onSettingsDismissed(DialogInterface dialog) {
        settingsDialog = null;
    }

    private void onKeysInfoDismissed(DialogInterface dialog) {
        keysInfoDialog = null;
    }

    /**
     * The unlock is stored before StartFreeLevelEvent is posted. onStartFreeLevelEvent then
     * applies its own pre-level ad counter, so a second interstitial can follow the unlock one.
     */
    private static void unlockLevelFromEvent(UnlockForInterstitialEvent event) {
        LevelProgressStore.getInstance().unlockLevel(event.getLevel().getFileName());
        EventBus.getDefault().post(new StartFreeLevelEvent(event.getLevel()));
    }

    private void checkGoogleSignIn() {
        // Sign-in is attempted only while no Play Games user id is stored; onGoogleAccountReceived
        // stores one.
        if (AppPrefs.getPlayGamesUserId() == null) {
            startGoogleSignIn();
        }
    }

    private void loadInterstitialWhenReady(InitializationStatus result) {
        loadInterstitial();
    }

    private void launchReviewFlow(ReviewManager manager, Task task) {
        // A failed review request is dropped without telling the user.
        if (task.isSuccessful()) {
            manager.launchReviewFlow(this, (ReviewInfo) task.getResult());
        }
    }

    private void onLoginOfferDismissed(DialogInterface dialog) {
        loginOfferDialog = null;
    }

    private void onPrivacyAccepted(Runnable callback) {
        // Acceptance is stored against the install time, the same value checkPrivacyPolicy passes
        // to isPrivacyPolicyAccepted. The deferred step is skipped if the activity is already
        // finishing.
        AppPrefs.markPrivacyPolicyAccepted(InstallTimeUtils.getInstallTime());
        if (!this.isFinishing())
            callback.run();
    }

    /**
     * Reached from showRewardedVideo when the ads SDK was neither ready, loading nor failed. The
     * overlay and the waiting flag stay on until the interstitial load posts
     * RewardedVideoStatusEvent, which re-enters showRewardedVideo.
     */
    private void onRewardedAdsReady(InitializationStatus result) {
        if (isFinishing()) {
            return;
        }
        waitingForRewardedAd = true;
        adLoadingRoot.setVisibility(View.VISIBLE);

        loadInterstitial();
    }

    private void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        // When silent sign-in fails, the interactive sign-in screen opens only if
        // shouldShowLoginOffer allows it, at most once per two-day window.
        if (task.isSuccessful()) {
            GoogleSignInAccount acct = task.getResult();
            if (acct != null) {
                onGoogleAccountReceived(acct);
            }
        } else if (shouldShowLoginOffer()) {
            startGoogleSignInIntent();
        }

    }

    private void loadInterstitial() {
        // Only one interstitial is held or loading at a time. Each show path clears interstitialAd
        // in its dismissal callback, which lets this guard start the next load.
        if (interstitialAd == null && !interstitialLoading) {
            interstitialLoading = true;
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            InterstitialAd.load(App.getInstance(), "ca-app-pub-0000000000000000/0000000000",
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAd = null;
                            interstitialLoading = false;
                            // The waiting request retries at once and, told of the failed load,
                            // ends with the no-ads toast rather than loading again.
                            interstitialLoadFailed = true;
                            EventBus.getDefault().post(new RewardedVideoStatusEvent());
                            interstitialLoadFailed = false;
                        }


                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            // Both a load and a failed load post RewardedVideoStatusEvent, so a
                            // rewarded request waiting on the overlay resumes either way.
                            interstitialAd = ad;
                            interstitialLoading = false;
                            EventBus.getDefault().post(new RewardedVideoStatusEvent());
                        }
                    });
        }
    }

    private void setupMainScreen() {
        // Order matters here: the privacy policy must be accepted before silent Google sign-in
        // runs. onUpdateData is called directly to show the tabs and key count, and the
        // interstitial load waits until the SDK is ready.
        if (RemoteConfig.getInstance().isAchievementsEnabled()) {
            achievementRoot.setVisibility(View.VISIBLE);
        } else {
            achievementRoot.setVisibility(View.GONE);
        }

        checkPrivacyPolicy(this::checkGoogleSignIn);

        AppPrefs.setAlternativeReminderCounter(0);
        onUpdateData(new UpdateDataEvent());

        AdsInitHelper.getInstance().runWhenReady(this::loadInterstitialWhenReady);
    }

    private void onGoogleAccountReceived(GoogleSignInAccount acct) {
        // Game popups are anchored to the background view. The saved id then makes
        // checkGoogleSignIn skip sign-in on later launches.
        Games.getGamesClient(this, acct).setViewForPopups(background);

        AppPrefs.savePlayGamesUser(acct.getId(), acct.getEmail(), acct.getDisplayName());
    }

    private void maybeRequestReview() {
        // Runs only when remote config enables the in-app review and the rating step is already
        // done.
        if (!RemoteConfig.getInstance().isUseGoogleRateUs() || !AppPrefs.isRatingDone()) {
            return;
        }

        int countAfterRating = AppPrefs.getFinishedImagesAfterGoodRating() + 1;
        AppPrefs.setFinishedImagesAfterGoodRating(countAfterRating);
        // The counter grows by one for each finished image that gives no key. It prompts at 3 and
        // then whenever count + 3 is a multiple of 7: at 4 (7), 11 (14), 18 (21) and so on. A
        // count of 5 gives 8, which is not a multiple, so no prompt.
        if (countAfterRating == 3 || (countAfterRating + 3) % 7 == 0) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(request -> launchReviewFlow(manager, request));
        }
    }

    /**
     * Runs the callback in every branch: at once when no ad is shown, or after the interstitial is
     * dismissed or fails to show. The counter is read before it is incremented, and the install
     * day counts as day 1.
     */
    private void showInterstitialThen(Runnable callback) {
        int adsCounter = AppPrefs.getInterstitialAdsCounter();
        AppPrefs.setInterstitialAdsCounter(adsCounter + 1);
        int currentDay = InstallTimeUtils.getDaysSinceInstall() + 1;
        // A first day of 0 turns these interstitials off entirely. Otherwise they start on that
        // day after install.
        if (RemoteConfig.getInstance().getInterstitialFirstDay() != 0
                && currentDay >= RemoteConfig.getInstance().getInterstitialFirstDay()
        ) {
            // Only even counter values show an ad. For example, counter 0 shows one, 1 skips, 2
            // shows and 3 skips.
            if (adsCounter % 2 != 0) {
                callback.run();
                return;
            }

            // Premium users and the case with no ad loaded yet both continue at once, without
            // waiting for a load.
            if (!AppPrefs.isPremium() && interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        SoundManager.setSelectedColor(-1);
                        // The callback is detached and the reference cleared before
                        // loadInterstitial, whose null check would otherwise block the reload.
                        interstitialAd.setFullScreenContentCallback(null);
                        interstitialAd = null;
                        loadInterstitial();
                        callback.run();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // An ad that cannot be shown ends as a dismissed one does: it is dropped,
                        // the next loads and the callback runs.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        SoundManager.onAdShown();
                        Analytics.logEvent(Analytics.AnalyticsEvent.AdImpressionInterstitialInsteadOfVideo);
                    }
                });
                AdsDataHelper.getInstance().sendAdEvent(AdsDataHelper.AdsType.interstitial);
                interstitialAd.show(this);
            } else {
                callback.run();
            }
        } else {
            callback.run();
        }
    }

    private void showLevelUnlockedDialog() {
        // LevelUnlockedDialog reads pendingLevel, so this must run before the caller clears it;
        // the method also clears it itself.
        levelUnlockedDialog = new LevelUnlockedDialog(this, pendingLevel);
        levelUnlockedDialog.show();
        pendingLevel = null;
    }

    private void showLoginOffer() {
        // Skipped while a login offer is already open or when a Facebook login id is stored.
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            return;
        }

        if (AppPrefs.getLoggedInFacebookId() != null) {
            return;
        }

        loginOfferShown = true;
        loginOfferDialog = new LoginOfferDialog(this);
        loginOfferDialog.setOnDismissListener(this::onLoginOfferDismissed);
        loginOfferDialog.show();
    }

    private void checkPrivacyPolicy(Runnable callback) {
        boolean policyAccepted = AppPrefs.isPrivacyPolicyAccepted(InstallTimeUtils.getInstallTime());

        if (!policyAccepted) {
            // Until the policy is accepted the callback is deferred to the dialog's accept action.
            // If the activity is finishing, no dialog is shown and the callback never runs.
            Dialog dialog = new DialogPrivacyPolicy(this, () -> onPrivacyAccepted(callback));
            if (!this.isFinishing()) {
                dialog.show();
            }
        } else {
            callback.run();
        }
    }

    private void showRewardedVideo() {
        // While the rewarded ad is still loading, the overlay stays up. The next
        // RewardedVideoStatusEvent calls this method again through onRewardedVideoStatusChanged.
        if (RewardedAdsManager.getInstance().isLoading()) {
            waitingForRewardedAd = true;
            adLoadingRoot.setVisibility(View.VISIBLE);
            return;
        }

        boolean rewardedReady = RewardedAdsManager.getInstance().isReady();
        // The wait ends here. Each branch below either shows something, sets the flag again to
        // keep waiting, or hands off to AdsInitHelper.
        waitingForRewardedAd = false;
        if (rewardedReady) {
            RewardedAdsManager.getInstance().show(this);
            adLoadingRoot.setVisibility(View.GONE);
        } else {
            adLoadingRoot.setVisibility(View.GONE);
            Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);

            // Falls back to the interstitial when one is loaded, loading, or has just failed. In
            // the failed case no ad is held, so the no-ads toast below ends the request.
            if (interstitialAd != null || interstitialLoading || interstitialLoadFailed) {
                if (interstitialLoading) {
                    // wait until the interstitial finishes loading
                    waitingForRewardedAd = true;
                    adLoadingRoot.setVisibility(View.VISIBLE);
                    return;
                }
                waitingForRewardedAd = false;

                if (interstitialAd != null) {
                    // The reserve interstitial stands in for the video. Watching it to dismissal
                    // posts RewardedVideoRewardEvent, so pendingLevel is unlocked exactly as a
                    // rewarded video would unlock it.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            EventBus.getDefault().post(new RewardedVideoRewardEvent());
                            SoundManager.setSelectedColor(-1);
                            interstitialAd.setFullScreenContentCallback(null);
                            interstitialAd = null;
                            loadInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // An ad that cannot be shown gives no reward: the request ends as a
                            // cancelled video does, and the ad is dropped for the next one.
                            EventBus.getDefault().post(new RewardedVideoCanceledEvent());
                            interstitialAd.setFullScreenContentCallback(null);
                            interstitialAd = null;
                            loadInterstitial();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            SoundManager.onAdShown();
                            Analytics.logEvent(Analytics.AnalyticsEvent.ReserveInterstitialAdsWatched);
                        }
                    });
                    AdsDataHelper.getInstance().sendAdEvent(AdsDataHelper.AdsType.interstitial);
                    interstitialAd.show(this);
                } else {
                    Analytics.logEvent(Analytics.AnalyticsEvent.ReserveInterstitialAdsNotAvailable);
                    Toast.makeText(this, R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                }
            } else if (AdsInitHelper.getInstance().isLoading() || AdsInitHelper.getInstance().hasFailed()) {
                Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
            } else {
                // The SDK has not started a load here, so onRewardedAdsReady restarts the wait
                // once it is ready.
                AdsInitHelper.getInstance().runWhenReady(this::onRewardedAdsReady);
            }
        }
    }

    private void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        // If the last signed-in account already holds the requested scopes, it is used with no
        // network round trip. Otherwise silent sign-in runs, and its listener is bound to this
        // activity.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
            onGoogleAccountReceived(account);
        } else {
            GoogleSignIn.getClient(this, gso).silentSignIn()
                    .addOnCompleteListener(this, this::onGoogleSignInResult);
        }
    }

    private void startGoogleSignInIntent() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // This request code must match the check in onActivityResult, which reads the sign-in
        // result.
        startActivityForResult(signInIntent, 33995);
    }

    private boolean shouldShowLoginOffer() {
        // Returns false without Play Games or with a Facebook login; otherwise it allows the
        // interactive sign-in once per two-day window.
        if (!isPlayGamesInstalled() || AppPrefs.getLoggedInFacebookId() != null) {
            return false;
        } else {
            long firstTryMillis = AppPrefs.getPlayGamesLoginFirstTry();
            // The first call stores the current time as the start of the window.
            if (firstTryMillis == 0) {
                firstTryMillis = System.currentTimeMillis();
                AppPrefs.setPlayGamesLoginFirstTry(firstTryMillis);
            }
            long currentMillis = System.currentTimeMillis();
            // Two days is 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which still fits in int before
            // it is added to the long.
            long delayedLoginTime = firstTryMillis + 1000 * 60 * 60 * 24 * 2;
            // Once the window has passed, it restarts from now. With a first try at T, a call at T
            // + 1 day returns false, and a call at T + 3 days returns true and moves the start to
            // T + 3 days.
            if (currentMillis > delayedLoginTime) {
                AppPrefs.setPlayGamesLoginFirstTry(System.currentTimeMillis());
            }
            return System.currentTimeMillis() > delayedLoginTime;
        }
    }

    @Override
    public void onTabSelected(int currentTab) {
        // An open event fragment covers the pager, so it is popped first to keep the selected page
        // visible.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof EventFragment) {
            fragmentContainer.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
        }

        viewPager.setCurrentItem(currentTab, true);
    }

    @OnClick
    void onAchievementsClick() {
        // Only one achievements dialog is kept. Its dismiss listener clears the field, which also
        // lets onAvailableAchievementsEvent show new-achievement popups again.
        if (achievementsDialog != null && achievementsDialog.isShowing()) {
            return;
        }

        achievementsDialog = new DialogAchievements(this);
        achievementsDialog.setOnDismissListener(this::onAchievementsDismissed);
        achievementsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to each interested party in turn, whatever the request code: the
        // login offer dialog if it is showing, Google sign-in for its own code, SocialAuthManager
        // and the settings dialog.
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            loginOfferDialog.handleActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 33995) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    onGoogleAccountReceived(account);
                }
            }
        }

        SocialAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);

        if (settingsDialog != null) {
            settingsDialog.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick
    void onAdLoadingRootClick() {

    }

    @Subscribe
    public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent event) {
        // When the user becomes premium, any open premium offer is closed and forgotten.
        if (AppPrefs.isPremium()) {
            if (premiumDialog != null && premiumDialog.isShowing()) {
                premiumDialog.dismiss();
            }
            premiumDialog = null;

        }
    }

    /**
     * Sticky, so a count posted while the activity was off the bus is delivered on registration;
     * it is removed afterwards so it is not delivered again.
     */
    @Subscribe(sticky = true)
    public void onAvailableAchievementsEvent(AchievementProgressEvent event) {
        achievementsCounter.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
        achievementsCounter.setText(String.valueOf(event.getCount()));
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getAchievement() == null) {
            return;
        }

        // A popup appears only when the achievements list is closed and this stage has not been
        // shown yet. The stage is marked shown either way, so a stage reached while the list is
        // open never gets its popup.
        int stage = AchievementManager.getStage(event.getAchievement().getId());
        if (achievementsDialog == null && !AppPrefs.isAchievementShown(event.getAchievement(), stage)) {
            DialogNewAchievement newAchievementDialog = new DialogNewAchievement(MainActivity.this, event.getAchievement());
            newAchievementDialog.show();
        }

        AppPrefs.setAchievementShown(event.getAchievement(), stage, true);
    }

    @Override
    public void onBackPressed() {
        // Back first cancels a pending ad wait, then closes an open event fragment, and only then
        // asks for exit confirmation.
        if (adLoadingRoot.getVisibility() == View.VISIBLE) {
            adLoadingRoot.setVisibility(View.GONE);
            waitingForRewardedAd = false;
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof EventFragment) {
            fragmentContainer.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
            return;
        }

        exitDialog = new ExitDialog(this, this::closeActivity);
        exitDialog.show();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets may rotate with the sensor; other devices keep the orientation from the
        // manifest.
        if (getResources().getBoolean(R.bool.tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Called after ButterKnife.bind because it uses the bound views.
        setupMainScreen();

        Analytics.logEvent(Analytics.AnalyticsEvent.AppLaunched);
        // The first-start event is logged once per install, guarded by a stored flag.
        if (!AppPrefs.isFirstStartLogged()) {
            AppPrefs.markFirstStartLogged();
            AppEventsLogger.newLogger(this).logEvent("AppFirstStartAndroid");
        }

        if (AppPrefs.getPushToken() == null) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(MainActivity::onFcmTokenReceived);
        }

        MainPagerAdapter adapter = new MainPagerAdapter(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is disabled, so pages change only through the tabs. An offscreen limit equal to
        // the page count keeps every page alive.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(adapter.getItemCount());
        viewPager.setAdapter(adapter);

        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

        boolean consentSaved = prefs.getBoolean("consentSaved", false);
        Log.d("Test", "mylog consentSaved: " + consentSaved);
        // Without saved consent, the consent flow runs first. If ads may already be requested, the
        // SDK starts now; otherwise startup returns early and onConsentResult starts it once
        // consent allows.
        if (!consentSaved) {
            adsManager = AdsManager.getInstance(getApplicationContext());
            adsManager.requestConsent(this, r -> onConsentResult(prefs, r));

            if (!adsManager.canRequestAds()) {
                return;
            }
        }
        initMobileAdsSdk();
    }

    @Override
    protected void onDestroy() {
        // Guarded because onStop may already have unregistered the activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        clearDialogs();

        if (tutorialAnimator != null) {
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }

        // The callback is detached so the held ad no longer refers to this activity.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }

        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }

        if (unlockEventDialog != null) {
            if (unlockEventDialog.isShowing()) {
                unlockEventDialog.dismiss();
            }
            unlockEventDialog = null;
        }

        if (syncDialog != null) {
            if (syncDialog.isShowing()) {
                syncDialog.dismiss();
            }
            syncDialog = null;
        }

        super.onDestroy();
    }

    @Subscribe
    public void onFacebookShareEvent(FacebookShareEvent event) {
        // Without a usable share dialog, the Facebook app's store page opens, first in the store
        // app and then on the web. If neither can be opened, nothing happens.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            new ShareDialog(this).show(event.getLink());
        } else {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    @Subscribe(sticky = true)
    public void onHideTutorialHandEvent(HideTutorialHandEvent event) {
        // Acts only while the hand animation is running.
        if (tutorialAnimator != null) {
            tutorialHand.setVisibility(View.GONE);
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }
    }

    @OnClick
    void onKeyClick() {
        EventBus.getDefault().post(new KeyClickEvent());
    }

    @Subscribe(sticky = true)
    public void onKeysCountChangedEvent(KeysChangedEvent event) {
        // The count is read from AppPrefs rather than the event; the sticky copy is removed so it
        // is not delivered again.
        keysCount.setText(String.valueOf(AppPrefs.getKeysCount()));
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Sticky, so a finish posted while GameActivity was in front is handled when the activity
     * returns to the bus.
     */
    @Subscribe(sticky = true)
    public void onLevelFinishedEvent(LevelFinishedEvent finishedEvent) {
        clearDialogs();

        // A level that awards a key shows only the new-key dialog. Otherwise the review prompt and
        // the one-time login offer may appear.
        if (finishedEvent.isKeyReceived()) {
            newKeyDialog = new NewKeyDialog(this);
            newKeyDialog.show();
        } else {
            maybeRequestReview();
            if (!loginOfferShown) {
                showLoginOffer();
            }
        }

        List<ColoringEvent> events = AmazonApi.getInstance().getEvents();
        if (events != null) {
            ColoringEvent containingEvent = null;
            // Finds the event holding the finished level by file name. The break leaves only the
            // inner loop, so if several events hold the level, the last one wins.
            for (ColoringEvent event : events) {
                if (event.getLevels() != null) {
                    for (Level level : event.getLevels()) {
                        if (level.getFileName().equals(finishedEvent.getLevel().getFileName())) {
                            containingEvent = event;
                            break;
                        }
                    }
                }
            }

            if (containingEvent != null && containingEvent.getLevels() != null) {
                int finishedCount = 0;
                for (Level level : containingEvent.getLevels()) {
                    if (LevelProgressStore.getInstance().isFinished(level)) {
                        finishedCount++;
                    }
                }

                // The badge step runs once per event, when every level in it is finished. It is
                // marked shown before the dialog opens, so even if every badge is already unlocked
                // it is not tried again.
                if (finishedCount == containingEvent.getLevels().size() && !AppPrefs.isColoringEventBadgeShown(containingEvent.getId())) {
                    AppPrefs.markColoringEventBadgeShown(containingEvent.getId());

                    List<EventBadge> eventBadges = AmazonApi.getInstance().getEventBadges();
                    List<EventBadge> availableBadges = new ArrayList<>();
                    for (EventBadge badge : eventBadges) {
                        if (!badge.isUnlocked()) {
                            availableBadges.add(badge);
                        }
                    }
                    if (availableBadges.size() > 0) {
                        // A random locked badge is picked. For example, with 3 locked badges
                        // nextInt(3) picks index 0, 1 or 2.
                        Random r = new Random(System.currentTimeMillis());
                        EventBadge badge = availableBadges.get(r.nextInt(availableBadges.size()));
                        new EventCompletedDialog(this, badge).show();
                    }
                }
            }
        }

        EventBus.getDefault().removeStickyEvent(finishedEvent);
    }

    @Subscribe
    public void onMessengerShareEvent(MessengerShareEvent event) {
        MessengerUtils.shareToMessenger(this, 1, event.getLink());
    }

    @Subscribe
    public void onColoringEventClick(ColoringEventClickEvent coloringEvent) {
        ColoringEvent event = coloringEvent.getEvent();

        // An unlocked event opens in the overlay container. Adding it to the back stack lets back
        // or a tab selection close it, and the event info dialog appears only the first time.
        if (LevelProgressStore.getInstance().isEventUnlocked(event.getId())) {
            fragmentContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, EventFragment.newInstance(event))
                    .addToBackStack(null)
                    .commit();

            if (!AppPrefs.isEventInfoShown(event.getId())) {
                new DialogEventInfo(this, event).show();
                AppPrefs.markEventInfoShown(event.getId());
            }
        } else {
            // Any previous unlock dialog is replaced. Confirming it spends the keys and replays
            // this click through onColoringEventUnlocked.
            if (unlockEventDialog != null) {
                if (unlockEventDialog.isShowing()) {
                    unlockEventDialog.dismiss();
                }
                unlockEventDialog = null;
            }
            unlockEventDialog = new UnlockEventDialog(this, event, () -> onColoringEventUnlocked(event, coloringEvent));
            unlockEventDialog.show();
        }
    }

    @Subscribe
    public void onOpenTab(PlusClickEvent event) {
        // Selects the tab and updates the tab states for it.
        tabLayout.selectTab(event.getTab());
        tabLayout.updateTabStates(event.getTab(), true);
    }

    @Subscribe
    public void onPermissionCheckEvent(PermissionCheckEvent permissionCheckEvent) {
        ActivityCompat.requestPermissions(this, permissionCheckEvent.getPermissions(), GameActivity.PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each permission is handled on its own. A denial with no rationale to show opens the
        // go-to-settings dialog. A denied storage-write permission that still allows a rationale
        // gets an explanation and a retry. Other denials with a rationale are skipped.
        if (requestCode == GameActivity.PERMISSIONS_REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder builder;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permission)) {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_denied_text))
                                .setNegativeButton(R.string.deny,
                                        (dialog, which) -> ignoreDialog(dialog, which))
                                .setPositiveButton(R.string.open_settings,
                                        (dialog, which) -> openAppSettings(dialog, which));
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        builder = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.write_permission_rationale_text))
                                .setNegativeButton(R.string.deny,
                                        (dialog, which) -> ignoreRationale(dialog, which))
                                .setPositiveButton(R.string.allow, (dialog, which) ->
                                        requestWritePermission(permissions, dialog, which));
                    } else {
                        continue;
                    }
                    builder.create().show();
                } else {
                    // Posted once for each granted permission in the result.
                    EventBus.getDefault().post(new PermissionGrantedEvent());
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // These keys mirror onSaveInstanceState. Tab 0 is the default, so it is not set again.
        if (savedInstanceState.getBoolean("login_dialog_show_key", false)) {
            showLoginOffer();
        }

        if (tabLayout != null) {
            int currentTab = savedInstanceState.getInt("current_tab_index", 0);
            if (currentTab != 0) {
                tabLayout.setCurrentTab(currentTab);
            }
        }
    }

    @Subscribe
    public void onRewardedVideoCanceledEvent(RewardedVideoCanceledEvent event) {
        if (pendingLevel != null) {
            pendingLevel = null;
        }
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        if (pendingLevel != null) {
            // Each reward removes one star, and LevelUnlockedEvent shows the level's tiles again.
            // At zero or below the level counts as unlocked.
            int newStarsCount = LevelProgressStore.getInstance().getLevelStars(pendingLevel) - 1;
            LevelProgressStore.getInstance().setLevelStars(pendingLevel.getFileName(), newStarsCount);
            EventBus.getDefault().post(new LevelUnlockedEvent(pendingLevel));

            // For example, 1 star left becomes 0 and shows the unlocked dialog, while 3 becomes 2
            // and needs two more rewards.
            if (newStarsCount <= 0) {
                // Called before pendingLevel is cleared below, because the dialog reads it.
                showLevelUnlockedDialog();
            }

            pendingLevel = null;
            Analytics.logEvent(Analytics.AnalyticsEvent.AdImpressionNewPicture);
        }
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusEvent event) {
        if (waitingForRewardedAd) {
            // The flag is cleared before the retry; showRewardedVideo sets it again if the ad is
            // still loading.
            waitingForRewardedAd = false;
            showRewardedVideo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the login offer was open and which tab was selected, for
        // onRestoreInstanceState.
        if (loginOfferDialog != null && loginOfferDialog.isShowing()) {
            outState.putBoolean("login_dialog_show_key", true);
        }
        if (tabLayout != null) {
            outState.putInt("current_tab_index", tabLayout.getCurrentTab());
        }
    }

    @Subscribe
    public void onSettingsOpenEvent(SettingsClickEvent event) {
        // Only one settings dialog is kept. Its dismiss listener clears the field, and
        // onActivityResult passes results to it while it exists.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            return;
        }

        settingsDialog = new DialogSettings(this);
        settingsDialog.setOnDismissListener(dialog -> onSettingsDismissed(dialog));
        settingsDialog.show();
    }

    @Subscribe
    public void onShowKeysInfoDialogEvent(KeyClickEvent event) {
        // Reached when the key counter is clicked, through the KeyClickEvent posted by onKeyClick.
        if (keysInfoDialog != null && keysInfoDialog.isShowing()) {
            return;
        }
        keysInfoDialog = new DialogKeysInfo(this);
        keysInfoDialog.setOnDismissListener(this::onKeysInfoDismissed);
        keysInfoDialog.show();
    }

    @Subscribe
    public void onShowPremiumDialogEvent(ShopRequestEvent event) {
        // The premium dialog has no dismiss listener, so the field keeps a closed dialog. The
        // isShowing check still allows it to be opened again.
        if (premiumDialog != null && premiumDialog.isShowing()) {
            return;
        }
        premiumDialog = new PremiumDialog(this);
        premiumDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering delivers pending sticky events, such as the level-finished, key-count,
            // achievement and data-update events, at once.
            EventBus.getDefault().register(this);
        }

        AchievementManager.notifyAchievementsUnlocked();
    }

    @Subscribe
    public void onStartFreeLevelEvent(StartFreeLevelEvent event) {
        int adsCounter = AppPrefs.getFreeAdsLevelCounter();
        // The interval comes from remote config and is forced to 0, meaning no ad, before the
        // first interstitial day or when pre-level ads are disabled.
        int adsOnLevelOpen = RemoteConfig.getInstance().getBeforeLevelInterstitialInterval();
        int currentDay = InstallTimeUtils.getDaysSinceInstall() + 1;
        if (RemoteConfig.getInstance().getInterstitialFirstDay() == 0
                || currentDay < RemoteConfig.getInstance().getInterstitialFirstDay()
        ) {
            adsOnLevelOpen = 0;
        }

        if (!RemoteConfig.getInstance().isInterstitialBeforeLevelEnabled()) {
            adsOnLevelOpen = 0;
        }

        if (!AppPrefs.isPremium() && adsOnLevelOpen > 0) {
            // With an interval of 3, counters 0, 3, 6 show an ad and the others start the level
            // directly. If no ad is loaded at a multiple, the level starts and the counter still
            // advances, so that slot is skipped.
            if (adsCounter % adsOnLevelOpen == 0 && interstitialAd != null) {
                final int counter = adsCounter;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        SoundManager.setSelectedColor(-1);
                        interstitialAd.setFullScreenContentCallback(null);
                        interstitialAd = null;
                        loadInterstitial();

                        // The counter advances and the level starts only after the ad closes,
                        // using the counter captured before the ad was shown.
                        AppPrefs.setFreeAdsLevelCounter(counter + 1);
                        startActivity(GameActivity.createIntent(MainActivity.this, event.getLevel()));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // An ad that cannot be shown ends as a dismissed one does: it is dropped,
                        // the next loads, the counter advances and the level starts.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        SoundManager.onAdShown();
                        Analytics.logEvent(Analytics.AnalyticsEvent.AdImpressionOpenPicture);
                    }
                });
                AdsDataHelper.getInstance().sendAdEvent(AdsDataHelper.AdsType.interstitial);
                interstitialAd.show(this);
            } else {
                AppPrefs.setFreeAdsLevelCounter(adsCounter + 1);
                startActivity(GameActivity.createIntent(this, event.getLevel()));
            }
        } else {
            AppPrefs.setFreeAdsLevelCounter(adsCounter + 1);
            startActivity(GameActivity.createIntent(this, event.getLevel()));
        }
    }

    @Override
    protected void onStop() {
        // Stays registered while a rewarded unlock is pending, so the reward or cancel posted
        // while the ad covers the screen still reaches this activity.
        if (pendingLevel == null) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(SyncProgressEvent event) {
        // Only the final progress value of 100 closes the sync dialog.
        if (event.getProgress() == 100) {
            if (syncDialog != null) {
                syncDialog.dismiss();
                syncDialog = null;
            }
        }
    }

    @Subscribe
    public void onSyncStarted(SyncStartedEvent event) {
        // A new sync replaces any open sync dialog.
        if (syncDialog != null) {
            syncDialog.dismiss();
            syncDialog = null;
        }
        syncDialog = new LoadingDialog(this);
        syncDialog.show();
    }

    @Subscribe
    public void onUnlockForDiamondsEvent(UnlockForDiamondsEvent event) {
        throw null;
    }

    @Subscribe
    public void onUnlockForInterstitial(UnlockForInterstitialEvent event) {
        // The unlock runs after the interstitial when one is shown; otherwise it runs at once.
        showInterstitialThen(() -> unlockLevelFromEvent(event));
    }

    @Subscribe
    public void onUnlockForVideo(UnlockForVideoEvent event) {
        // Set before the video is requested, so the reward handler knows which level to unlock.
        pendingLevel = event.getLevel();
        showRewardedVideo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateData(UpdateDataEvent event) {
        // Sticky, and handled on the main thread because it touches views. It shows the tabs,
        // hides the progress bar, refreshes the key count and starts a sync if one is needed.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        keysCount.setText(String.valueOf(AppPrefs.getKeysCount()));

        SyncDataAsyncTask.syncIfNeeded();

        EventBus.getDefault().removeStickyEvent(event);
    }

    @OnClick
    void onSettingsClick() {
        // Handled by onSettingsOpenEvent in this activity, which opens the settings dialog.
        EventBus.getDefault().post(new SettingsClickEvent());
    }
}
