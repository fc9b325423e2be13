/*
 * Runs one coloring level, from waiting for its files to the win dialog and exit. Load and
 * progress events from the event bus bring in the black-and-white and color files, plus the
 * texture file for exclusive levels, and drive the percentage bar. Once every needed file exists,
 * LevelImageLoader builds the preview and map, its callbacks are moved to the UI thread, GameView
 * is set up and the palette list is built. Fill, finish and counter events then update the
 * palette, counters and tutorial steps. When every color is done, a win dialog appears, sometimes
 * after a rating flow, and dismissing it runs the interstitial check before the activity finishes.
 */
package com.jalsario.relax.color.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.MessengerUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ads.analytics.AdsDataHelper;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.game.GameView;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.adapter.ColorAdapter;
import com.jalsario.relax.color.ui.dialog.DialogFeedback;
import com.jalsario.relax.color.ui.dialog.DialogShop;
import com.jalsario.relax.color.ui.dialog.PremiumDialog;
import com.jalsario.relax.color.ui.dialog.RateUsDialogV2;
import com.jalsario.relax.color.ui.dialog.WinDialog;
import com.squareup.picasso.Picasso;

import app.ads.AdHandler;
import app.ads.AdmobInterstitial;
import app.ads.ConsentManager;
import app.ads.FullscreenAd;
import app.ads.OnFinished;
import app.ads.RewardedAdsManager;

import events.AreaFilledEvent;
import events.AreaRemovedEvent;
import events.BucketsChangedEvent;
import events.BwLevelLoadEvent;
import events.BwLevelProgressEvent;
import events.ColorFinishedEvent;
import events.ColorLevelLoadEvent;
import events.ColorLevelProgressEvent;
import events.FacebookShareEvent;
import events.FinishGameActivityEvent;
import events.HideZoomBtnEvent;
import events.HintsChangedEvent;
import events.LevelFailedEvent;
import events.LevelFinishedEvent;
import events.MessengerShareEvent;
import events.PermissionCheckEvent;
import events.PermissionGrantedEvent;
import events.RewardedVideoRewardEvent;
import events.RewardedVideoStatusEvent;
import events.ShopRequestEvent;
import events.ShowHintForVideoOfferEvent;
import events.ShowShopDialogEvent;
import events.ShowZoomBtnEvent;
import events.TextureLevelLoadEvent;
import events.TextureLevelProgressEvent;
import events.TutorialSelectColorEvent;

import app.export.AchievementManager;
import app.export.Analytics;
import app.export.AppPrefs;
import app.export.SoundManager;
import app.export.InstallTimeUtils;
import app.export.LevelImageLoader;
import app.export.RemoteConfig;

import coloring.ColorItem;
import coloring.LevelMap;

import app.progress.LevelProgressStore;

import social.SocialAuthManager;

import app.shop.BaseStoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends BaseStoreActivity {

    /**
     * Request code used both by the bus-driven request and by the rationale dialog's retry;
     * onRequestPermissionsResult only handles results that carry it.
     */
    static final int PERMISSIONS_REQUEST_CODE = 9247;
    @BindView(R.id.adContainer)
    ViewGroup adContainer;
    @BindView(R.id.gameView)
    GameView gameView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.progressRoot)
    ViewGroup progressRoot;
    @BindView(R.id.useHint)
    View useHint;
    @BindView(R.id.useBucket)
    View useBucket;
    @BindView(R.id.tutorialHand)
    ImageView tutorialHand;
    @BindView(R.id.adLoadingRoot)
    ViewGroup adLoadingRoot;
    @BindView(R.id.bucketsCount)
    TextView bucketsCount;
    @BindView(R.id.colorBackground)
    ImageView colorBackground;
    @BindView(R.id.hintsCount)
    TextView hintsCount;
    @BindView(R.id.backContainer)
    ViewGroup backContainer;
    @BindView(R.id.boostsContainer)
    ViewGroup boostsContainer;
    @BindView(R.id.colorContainer)
    View colorContainer;
    @BindView(R.id.bottomBarColorContainer)
    View bottomBarColorContainer;
    @BindView(R.id.animContainer)
    View animContainer;
    @BindView(R.id.anim1)
    View anim1;
    @BindView(R.id.anim2)
    View anim2;
    @BindView(R.id.colorNumberAnim1)
    TextView colorNumberAnim1;
    @BindView(R.id.colorBackgroundAnim1)
    View colorBackgroundAnim1;
    @BindView(R.id.hintOfferContainer)
    ViewGroup hintOfferContainer;
    @BindView(R.id.hintOfferProgressBar)
    ProgressBar hintOfferProgressBar;
    @BindView(R.id.zoomBtn)
    View zoomBtn;
    @BindView(R.id.setColorTutorialRoot)
    ViewGroup setColorTutorialRoot;

    /**
     * Level being played, shared by every instance through a static field. createIntent sets it
     * just before returning the intent, and onCreate finishes at once when it is null, because a
     * static is not restored with the activity.
     */
    private static Level level;

    /**
     * Areas filled while this instance lived; onDestroy adds the count to the achievement total
     * when it is above zero.
     */
    private int sessionFills;
    /**
     * Files reported by the load events. loadLevelPreview waits until the black-and-white and
     * color files are set, and also the texture file for exclusive levels.
     */
    private File bwLevelFile;
    private File colorLevelFile;
    private File textureLevelFile;
    /**
     * Set once the win flow starts; it stops checkLevelFinished from running the flow again and
     * makes later load, progress and failure events return early.
     */
    private boolean levelFinished;
    /**
     * Download progress of each file in 0..1, weighted in updateProgress; a load event sets its
     * value to 1.
     */
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;
    /**
     * Counted only while showIntro is true; reaching exactly 5 schedules the set-color tutorial,
     * and the count keeps climbing past 5, so this fires once per instance.
     */
    private int introFills;
    private boolean showIntro;
    /**
     * Fullscreen handlers built by initAds, null until then; showInterstitial treats null as
     * having no ads.
     */
    private List<AdHandler> ads;
    /**
     * Same object as one entry of ads, kept so onActivityResult can forward results to it.
     */
    private FullscreenAd rewardedAd;
    /**
     * True while the user waits for a rewarded ad that is still loading; the next status event
     * clears it and calls showRewardedAd again.
     */
    private boolean waitingForReward;
    /**
     * Pulsing tutorial hand animation. Cancelling it ends the animation, and its stop hook then
     * hides the hand.
     */
    private ViewAnimator tutorialAnimator;

    /**
     * True from startTutorial until the back handler clears it; while it is true, each fill
     * cancels and drops the hand animation.
     */
    private boolean tutorialShown;
    /**
     * Tutorial stage: 3 moves to 4 when a color is picked, 4 moves to 5 on the next fill, and 5
     * moves to 0 after three more fills. Other values trigger nothing here.
     */
    private int tutorialStep;

    /**
     * Open shop dialog or null; its dismiss listener clears it so a new one can be shown.
     */
    private DialogShop shopDialog;

    private PremiumDialog premiumDialog;

    /**
     * Read from a boolean resource in onCreate; picks the palette geometry in setupColorList.
     */
    private boolean portrait;
    /**
     * Radius of the arc the palette items follow, derived in setupColorList and read by
     * updateColorPositions.
     */
    private float arcRadius;
    private int screenWidth;
    /**
     * Horizontal shift subtracted from each item's screen x before the arc lookup.
     */
    private float offsetX;
    /**
     * Bottom margin of an item sitting at the arc's center.
     */
    private float itemOffset;
    /**
     * Set when the user taps the hint offer, so the next reward grants 2 hints instead of 1.
     */
    private boolean hintForVideo;
    /**
     * Milliseconds left on the hint offer countdown; while it is above 0, a new offer is refused.
     */
    private int hintOfferTimer;
    /**
     * Main-thread handler that drives the offer countdown; onDestroy and onHintOfferClick remove
     * all of its posts.
     */
    private final Handler handler = new Handler();
    /**
     * Becomes true on the first download progress event. It decides whether the bar splits into a
     * download half and an image-loading half, or shows image loading alone.
     */
    private boolean progressStarted = false;
    /**
     * Seeded with the clock; picks one of the tap sounds for each fill.
     */
    private final Random random = new Random(System.currentTimeMillis());
    private final SoundManager.Sound[] tapSounds = new SoundManager.Sound[]{
            SoundManager.Sound.TAP_1, SoundManager.Sound.TAP_2, SoundManager.Sound.TAP_3
    };
    /**
     * Starts true so the offer countdown does not tick before onResume; onPause sets it again.
     */
    private boolean paused = true;
    /**
     * Fills counted during tutorial step 5; three of them end the tutorial.
     */
    private int tutorialCounter;

    /**
     * Builds an anchored adaptive banner as wide as the screen in dp, adds it to adContainer and
     * loads it. For example, 1080 px at density 2.625 gives 411.4 dp, cast to 411. The listener
     * only logs clicks and loads.
     */
    private void loadBannerAd() {
        Display adDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        adDisplay.getMetrics(outMetrics);

        float density = outMetrics.density;

        float widthPixels = outMetrics.widthPixels;
        float widthDp = widthPixels / density;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                Analytics.logEvent(Analytics.AnalyticsEvent.GameBannerClicked);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                AdsDataHelper.getInstance().sendAdEvent(AdsDataHelper.AdsType.banner);
            }
        });
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is set before loadAd, because the ads library needs a banner's size before it
        // can load.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * When consent is neither ready nor loading, the list stays empty and consent is requested;
     * onAdsReady then re-enters here. Until that happens, showInterstitial finds no loaded ad
     * and runs its callback directly.
     */
    private void initAds() {
        // A fresh list is made on each call, so the retry from onAdsReady replaces the empty one.
        ads = new ArrayList<>();

        if (ConsentManager.getInstance().isReady() || ConsentManager.getInstance().isLoading()) {
            // Both handlers get finish as their own callback. showInterstitial does not run its
            // callback once an ad is shown, so these handlers carry finish themselves.
            OnFinished callback = GameActivity.this::finish;
            rewardedAd = new FullscreenAd(callback);
            ads.add(new AdmobInterstitial("ca-app-pub-0000000000000000/1111111111", callback));
            ads.add(rewardedAd);
        } else {
            ConsentManager.getInstance().request(status -> onAdsReady(status));
        }
    }

    /**
     * Logs a level start and returns an intent for the tablet or the phone activity, chosen by a
     * boolean resource. The level goes into the static field, not into the intent, so the latest
     * call decides the level for every instance.
     */
    public static Intent createIntent(Context context, Level level) {
        Analytics.logEvent(Analytics.AnalyticsEvent.LevelStarted);
        Intent intent;
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
            intent = new Intent(context, TabletGameActivity.class);
        } else {
            intent = new Intent(context, GameActivity.class);
        }
        GameActivity.level = level;
        return intent;
    }

    /**
     * Finishes this instance and starts a new one for the same level. The restarted extra lets
     * handleImages finish instead of restarting a second time.
     */
    private void restartLevel() {
        finish();
        startActivity(createIntent(this, level).putExtra("restarted", true));
    }

    /**
     * Runs the callback directly unless an ad is actually shown. It checks, in order, premium
     * status, a missing ads list, gameView.canUseHint returning false and the remote first-day
     * rule, and skips the ad at the first one that applies. When an ad is shown, the callback is
     * not run here.
     */
    private void showInterstitial(final AdCallback callback) {
        if (!AppPrefs.isPremium()) {
            if (ads == null) {
                callback.onDone();
                return;
            }

            if (!gameView.canUseHint()) {
                callback.onDone();
                return;
            }

            int daysSinceInstall = InstallTimeUtils.getDaysSinceInstall();
            // A remote value of 0 turns interstitials off. Otherwise they start once the day count
            // plus one reaches the value. With 3, a count of 1 skips (2 < 3) and a count of 2
            // shows.
            if (RemoteConfig.getInstance().getInterstitialFirstDay() == 0 ||
                    daysSinceInstall + 1 < RemoteConfig.getInstance().getInterstitialFirstDay()) {
                callback.onDone();
                return;
            }

            boolean shown = false;
            // Handlers are tried in list order, so the interstitial added by initAds comes before
            // the rewarded handler; a FullscreenAd must also pass canShow.
            for (AdHandler ad : ads) {
                if (ad.isLoaded()) {
                    try {
                        boolean isValidFullscreenAd = ad instanceof FullscreenAd ? ((FullscreenAd) ad).canShow() : true;
                        if (isValidFullscreenAd) {
                            ad.show(this);
                            AppPrefs.incrementAdsShown();
                            shown = true;
                            break;
                        }
                    } catch (RuntimeException ex) {
                        // A failure whose cause is TransactionTooLargeException counts as handled:
                        // the callback runs, the event is logged, and shown is set so the
                        // not-available event is not logged as well. Any other runtime exception
                        // is thrown again.
                        if (ex.getCause() != null && (ex.getCause() instanceof TransactionTooLargeException)) {
                            callback.onDone();

                            Analytics.logEvent(Analytics.AnalyticsEvent.AdmobTransactionTooLargeException);
                            shown = true;
                            break;
                        } else {
                            throw ex;
                        }
                    }
                }
            }
            if (!shown) {
                Analytics.logEvent(Analytics.AnalyticsEvent.AdsNotAvailable);
                callback.onDone();
            }

        } else {
            callback.onDone();
        }
    }

    /**
     * Shows the feedback dialog and then, once it is dismissed, the given dialog, unless the
     * activity is finishing by then.
     */
    private void showFeedbackDialog(final Dialog dialogToShow) {
        Dialog feedbackDialog = new DialogFeedback(this);
        feedbackDialog.setOnDismissListener(dialog -> showDialogOnDismiss(dialogToShow, dialog));
        feedbackDialog.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void scheduleTutorialHand() {
        if (AppPrefs.getFinishedLevelsCount() == 0 && !AppPrefs.isFirstGameTutorialShown()) {
            AppPrefs.markFirstGameTutorialShown();

            tutorialHand.postDelayed(() -> startTutorial(), 500);
        }
    }

    private void showAdLoading() {
        adLoadingRoot.setVisibility(View.VISIBLE);
    }

    private void hideAdLoading() {
        adLoadingRoot.setVisibility(View.GONE);
    }

    /**
     * While the rewarded manager is loading, this shows the blocking overlay and sets
     * waitingForReward, so the next status event retries. Otherwise it shows the ad if one is
     * ready, or a toast if not, and hides the overlay in both cases.
     */
    private void showRewardedAd() {
        if (RewardedAdsManager.getInstance().isLoading()) {
            waitingForReward = true;
            showAdLoading();
        } else {
            boolean videoAvailable = RewardedAdsManager.getInstance().isReady();
            waitingForReward = false;

            if (videoAvailable) {
                RewardedAdsManager.getInstance().show(this);
                hideAdLoading();

            } else {
                hideAdLoading();
                Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);
                Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marks the tutorial as shown before the delay, then slides the set-color banner in 3 s later.
     */
    private void scheduleZoomTutorial() {
        if (!AppPrefs.isSetColorTutorialShown()) {
            gameView.postDelayed(() -> showSetColorTutorial(), 3000);
            AppPrefs.setSetColorTutorialShown(true);
        }
    }

    /**
     * On low memory, views jump straight to their final state. Otherwise the game view zooms from
     * 0.75 to 1, then the bottom bar, boosts and back containers slide from their current offset
     * to 0 one after another. setDuration on the outer set gives each child 300 ms, so the chain
     * lasts about 1.2 s.
     */
    private void animateEntrance() {
        if (App.getInstance().isLowMemory()) {
            gameView.setScaleX(1f);
            gameView.setScaleY(1f);
            bottomBarColorContainer.setTranslationY(0f);
            boostsContainer.setTranslationY(0f);
            backContainer.setTranslationY(0f);
        } else {
            AnimatorSet zoomAnimatorSet = new AnimatorSet();
            zoomAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(gameView, "scaleX", 0.75f, 1f),
                    ObjectAnimator.ofFloat(gameView, "scaleY", 0.75f, 1f)
            );
            zoomAnimatorSet.setInterpolator(new AccelerateInterpolator());
            zoomAnimatorSet.setDuration(300);

            AnimatorSet bottomBarAnimatorSet = new AnimatorSet();
            bottomBarAnimatorSet.playSequentially(zoomAnimatorSet,
                    ObjectAnimator.ofFloat(bottomBarColorContainer, "translationY", bottomBarColorContainer.getTranslationY(), 0),
                    ObjectAnimator.ofFloat(boostsContainer, "translationY", boostsContainer.getTranslationY(), 0),
                    ObjectAnimator.ofFloat(backContainer, "translationY", backContainer.getTranslationY(), 0)
            );
            bottomBarAnimatorSet.setInterpolator(new AccelerateInterpolator());
            bottomBarAnimatorSet.setDuration(300);
            bottomBarAnimatorSet.start();
        }
    }

    /**
     * A self-reposting runnable ticks every 50 ms and shows the remaining time on the bar. It
     * pulses the offer when more than 1000 ms are left and the value is a multiple of 4000; with a
     * 10000 ms start it pulses at 8000 and 4000. The timer only drops while not paused, so a
     * paused activity holds the countdown.
     */
    private void startHintOfferTimer() {
        hintOfferContainer.setEnabled(true);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (hintOfferTimer >= 0) {
                    hintOfferProgressBar.setProgress(hintOfferTimer);

                    handler.postDelayed(this, 50);

                    if (hintOfferTimer > 1000 && hintOfferTimer % 4000 == 0) {
                        ViewAnimator.animate(hintOfferContainer)
                                .duration(100L)
                                .pulse()
                                .start();
                    }
                } else {
                    // Once the time is below 0, the bar resets, the offer slides out and no
                    // further tick is posted. The decrement below still runs once when not paused,
                    // leaving -50, which does not block a later offer.
                    hintOfferTimer = 0;
                    hintOfferProgressBar.setProgress(0);

                    animateHintOfferOut();
                }

                if (!paused) {
                    hintOfferTimer -= 50;
                }
            }
        };
        handler.post(runnable);
    }

    /**
     * Pushes the new selection and its counts to every attached palette holder, then refreshes the
     * bucket counter.
     */
    private void updateColorHolders(int colorId, Pair<Integer, Integer> counts) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            ColorAdapter.ColorViewHolder viewHolder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
            viewHolder.updateState(colorId, counts);
        }

        refreshCounters();
    }

    private void refreshCounters() {
        updateBucketsView();
    }

    /**
     * A count of 0 or less shows the plus background with no number, and a positive count shows
     * the number on its badge.
     */
    private void updateBucketsView() {
        bucketsCount.setText(String.valueOf(AppPrefs.getBucketsCount()));
        if (AppPrefs.getBucketsCount() <= 0) {
            bucketsCount.setText("");
            bucketsCount.setBackgroundResource(R.drawable.plus);
        } else {
            bucketsCount.setText(String.valueOf(AppPrefs.getBucketsCount()));
            bucketsCount.setBackgroundResource(R.drawable.numbers_bg);
        }
    }

    /**
     * For each attached item, this takes the center x on screen, shifts it by offsetX and sets the
     * bottom margin from computeColorItemOffset, so the row follows an arc. It runs on every
     * scroll.
     */
    private void updateColorPositions() {
        int[] location = new int[2];
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            ColorAdapter.ColorViewHolder viewHolder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
            viewHolder.itemView.getLocationOnScreen(location);

            float xPos = location[0] - offsetX + viewHolder.itemView.getWidth() / 2.f;
            int bottomMargin = computeColorItemOffset(xPos, arcRadius, screenWidth / 2.f, itemOffset);
            viewHolder.setBottomMargin(bottomMargin);
        }
    }

    /**
     * Premium shows the locale's infinity sign. Otherwise a count of 0 or less shows the ad icon
     * with no text, and a positive count shows the number.
     */
    private void updateHintsView() {
        if (AppPrefs.isPremium()) {
            hintsCount.setText(DecimalFormatSymbols.getInstance().getInfinity());
        } else {
            if (AppPrefs.getHintsCount() <= 0) {
                hintsCount.setText("");
                hintsCount.setBackgroundResource(R.drawable.ads);
            } else {
                hintsCount.setText(String.valueOf(AppPrefs.getHintsCount()));
                hintsCount.setBackgroundResource(R.drawable.numbers_bg);
            }
        }
    }

    /**
     * Download progress fills at most half the bar. For non-exclusive levels, black-and-white at 1
     * and color at 0.4 give 0.25 + 0.1 = 0.35, which is 35%. For exclusive levels the three
     * weights add up to 0.5. Before any progress event the bar shows 0, and image loading fills
     * the other half in handleProgress.
     */
    private void updateProgress() {
        if (isFinishing()) {
            return;
        }

        float progress = progressStarted ?
                level.isExclusive() ? (bwProgress * .166f + colorProgress * .167f + textureProgress * .167f) :
                        bwProgress * .25f + colorProgress * .25f : 0;
        setProgressValue(progress);
    }

    /**
     * Takes a value in 0..1 and truncates it, so 0.359 shows as 35%.
     */
    private void setProgressValue(float progress) {
        progressBar.setProgress((int) (progress * 100));
        progressText.setText((int) (progress * 100) + "%");
    }

    /**
     * Pops the finished color's number over a disc of that color. Luminance above 0.5 picks the
     * dark text color, otherwise white. anim1 and then anim2 grow for 70 ms each, and after 200 ms
     * both shrink together; the stop hook hides the container. The disc's background must be a
     * GradientDrawable for the cast.
     */
    private void showColorNumberAnimation(ColorItem item) {
        anim1.setScaleX(0f);
        anim1.setScaleY(0f);
        anim2.setScaleX(0f);
        anim2.setScaleY(0f);
        colorNumberAnim1.setText(String.valueOf(item.getNumber()));
        if (ColorUtils.calculateLuminance(item.getColor()) > .5) {
            colorNumberAnim1.setTextColor(Color.parseColor("#722776"));
        } else {
            colorNumberAnim1.setTextColor(Color.parseColor("#FFFFFF"));
        }
        GradientDrawable bgShape = (GradientDrawable) colorBackgroundAnim1.getBackground();
        bgShape.setColor(item.getColor());

        animContainer.setVisibility(View.VISIBLE);

        ViewAnimator.animate(anim1)
                .scale(0f, 1f)
                .duration(70L)
                .thenAnimate(anim2)
                .scale(0f, 1f)
                .duration(70L)
                .thenAnimate(anim1)
                .startDelay(200L)
                .scale(1f, 0f)
                .duration(70L)
                .andAnimate(anim2)
                .scale(1f, 0f)
                .duration(70L)
                .onStop(() -> {
                    hideAnimContainer();
                })
                .start();
    }

    /**
     * Places the hand through frame layout margins, then pulses it between 0.9 and 1.1 with no
     * end; 2 and -1 are the reverse and infinite repeat values. The start hook shows the hand, and
     * the stop hook hides it, including after a cancel.
     */
    private void showTutorialHand(int x, int y) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tutorialHand.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        tutorialHand.setLayoutParams(layoutParams);

        tutorialAnimator = ViewAnimator.animate(tutorialHand)
                .duration(1000L)
                .scale(0.9f, 1.1f, 0.9f)
                .repeatMode(2)
                .repeatCount(-1)
                .onStart(() -> showTutorialHandView())
                .onStop(() -> hideTutorialHand())
                .start();
    }

    /**
     * Switches to the low-resolution mode and logs it only the first time. handleImages calls this
     * after an OutOfMemoryError, just before restarting.
     */
    private void markLowRes() {
        if (!AppPrefs.isLowResVersion()) {
            Analytics.logEvent(Analytics.AnalyticsEvent.BecomeLowRes);

            AppPrefs.enableLowResVersion();
        }
    }

    /**
     * Starts the win flow once the palette reports every color finished. It consumes a picture key
     * if one is available, records the finish, builds the win dialog and decides whether a rating
     * step comes first. In every branch the win dialog is shown only while the activity is not
     * finishing.
     */
    private void checkLevelFinished() {
        ColorAdapter colorAdapter = (ColorAdapter) recyclerView.getAdapter();
        if (!levelFinished && colorAdapter != null && colorAdapter.isAllFinished()) {
            // Read before the key is consumed, so the dialog gets both the old and the new count.
            int oldKeys = AppPrefs.getPictureKeysCount();
            boolean hasKey = AppPrefs.tryConsumePictureKey();
            if (hasKey) {
                AchievementManager.incrementKeyKeeper();
            }

            levelFinished = true;
            AppEventsLogger.newLogger(this).logEvent("level_achieved");

            Analytics.logEvent(Analytics.AnalyticsEvent.LevelFinished);

            LevelProgressStore.getInstance().finishLevel(level.getFileName());
            AchievementManager.onLevelFinished(level, gameView.getColorAreasCount());

            final Bitmap winPreview = gameView.getWinPreview();
            SoundManager.playSound(SoundManager.Sound.WIN_LEVEL);

            final Dialog winDialog = new WinDialog(this, level, winPreview, oldKeys, AppPrefs.getPictureKeysCount(), hasKey);
            winDialog.setOnDismissListener(dialog -> onWinDialogDismissed(hasKey, dialog));

            // Read before the increment; the rating rule and the milestone analytics below both
            // use this earlier value.
            int finishedLevelsCount = AppPrefs.getFinishedLevelsCount();

            AppPrefs.incrementFinishedLevels();
            if (!AppPrefs.isRatingDone()) {
                // With an interval of 5, counts 1, 6 and 11 open a rating step and other counts
                // show the win dialog directly. In native-only mode, the platform review flow runs
                // and the win dialog follows once it completes, whatever the outcome.
                if (finishedLevelsCount == 1 || (finishedLevelsCount - 1) % RemoteConfig.getInstance().getRateUsDialogInterval() == 0) {
                    if (RemoteConfig.getInstance().isShowOnlyNativeRateUs()) {
                        ReviewManager manager = ReviewManagerFactory.create(this);
                        manager.requestReviewFlow().addOnCompleteListener(task -> showReviewFlow(manager, winDialog, task));
                    } else {
                        Dialog rateUsDialog = new RateUsDialogV2(this, new RateUsDialogV2.RateListener() {

                            // Runs after the review flow completes; the task's result is ignored
                            // and the win dialog is shown unless the activity is finishing.
                            private void showIfActive(Dialog dialog, Task task) {
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            }

                            // A successful request launches the review flow and then shows the win
                            // dialog. A failed request shows the win dialog straight away.
                            private void handleReviewResult(ReviewManager manager, Dialog dialog, Task request) {
                                if (request.isSuccessful()) {
                                    ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
                                    manager.launchReviewFlow(GameActivity.this, reviewInfo).addOnCompleteListener(task -> showIfActive(dialog, task));
                                } else {
                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            }

                            @Override
                            public void onRateDismissed() {
                                if (!isFinishing()) {
                                    winDialog.show();
                                }
                            }

                            @Override
                            public void onRateFiveStars() {
                                // A five-star answer moves on to the platform review flow, and the
                                // win dialog comes after it.
                                ReviewManager manager = ReviewManagerFactory.create(GameActivity.this);
                                manager.requestReviewFlow().addOnCompleteListener(task -> handleReviewResult(manager, winDialog, task));
                            }

                            @Override
                            public void onRateLater() {
                                // Rating later shows the feedback dialog, and the win dialog
                                // follows its dismissal.
                                showFeedbackDialog(winDialog);
                            }
                        });
                        if (!isFinishing()) {
                            rateUsDialog.show();
                        }
                    }
                } else if (!isFinishing()) {
                    winDialog.show();
                }
            } else if (!isFinishing()) {
                winDialog.show();
            }

            // Milestones use the count from before this level, so 3 means three levels were
            // already finished when this one ended.
            if (finishedLevelsCount == 3 || finishedLevelsCount == 5 || finishedLevelsCount == 10
                    || finishedLevelsCount == 15 || finishedLevelsCount == 20 || finishedLevelsCount == 25
                    || finishedLevelsCount == 50 || finishedLevelsCount == 100) {
                Analytics.logEvent(Analytics.AnalyticsEvent.ImagesFinished, finishedLevelsCount + "");
            }
        }
    }

    /**
     * Called after each file arrives. It returns until every required file is set, then starts a
     * LevelImageLoader and moves its callbacks to the UI thread.
     */
    private void loadLevelPreview() {
        if (isFinishing()) {
            return;
        }

        if (bwLevelFile == null || colorLevelFile == null) {
            return;
        }

        if (level.isExclusive() && textureLevelFile == null) {
            return;
        }

        new LevelImageLoader(level, bwLevelFile, colorLevelFile, textureLevelFile, new LevelImageLoader.LoadListener() {
            @Override
            public void onImagesLoaded(Pair<Bitmap, LevelMap> levelPreviewAndMap) {
                runOnUiThread(() -> handleImages(levelPreviewAndMap));
            }

            @Override
            public void onProgress(Float progress) {
                // After download progress was seen, image loading fills the upper half, so 0.4
                // shows 0.5 + 0.2 = 70%. Without it, image loading uses the whole bar.
                if (progressStarted) {
                    runOnUiThread(() -> handleProgress(progress));
                } else {
                    runOnUiThread(() -> handleProgressRaw(progress));
                }
            }

            private void handleProgressRaw(Float progress) {
                setProgressValue(progress);
            }

            private void handleProgress(Float progress) {
                setProgressValue(.5f + (.5f * progress));
            }

            private void handleImages(Pair<Bitmap, LevelMap> levelPreviewAndMap) {
                if (isFinishing()) {
                    return;
                }

                // A null result restarts the activity and loads again, once: a second null, or a
                // result with a missing part, finishes the activity instead.
                if (levelPreviewAndMap == null) {
                    if (getIntent().getBooleanExtra("restarted", false)) {
                        finish();
                        return;
                    }
                    restartLevel();
                    return;
                }

                if (levelPreviewAndMap.first == null || levelPreviewAndMap.second == null) {
                    finish();
                    return;
                }

                // From here the level is shown. An OutOfMemoryError in setup switches to low
                // resolution and restarts instead.
                progressRoot.setVisibility(View.GONE);
                try {
                    int previewSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.preview_size);
                    gameView.setup(level, levelPreviewAndMap.first, levelPreviewAndMap.second, previewSize);
                } catch (OutOfMemoryError error) {
                    markLowRes();
                    restartLevel();
                    return;
                }
                // The palette is built before checkLevelFinished so the adapter exists; a level
                // that is already complete goes straight into the win flow.
                setupColorList();
                checkLevelFinished();
                refreshCounters();
                gameView.invalidate();
                useHint.setEnabled(true);
                useBucket.setEnabled(true);

                scheduleTutorialHand();

                // Ads are set up only for non-premium users. Interstitials depend on a remote
                // flag, and the banner is also skipped on low memory.
                if (!AppPrefs.isPremium()) {
                    if (RemoteConfig.getInstance().isInterstitialAfterLevelEnabled()) {
                        initAds();
                    }

                    if (!App.getInstance().isLowMemory()) {
                        if (RemoteConfig.getInstance().isGameBannerEnabled()) {
                            loadBannerAd();
                        }
                    }
                }
                animateEntrance();
            }
        }).start();
    }

    /**
     * Disables the offer and slides it back to its hidden offset from resources.
     */
    private void animateHintOfferOut() {
        hintOfferContainer.setEnabled(false);
        ObjectAnimator translate = ObjectAnimator.ofFloat(hintOfferContainer, "translationX", hintOfferContainer.getTranslationX(),
                App.getInstance().getResources().getDimension(R.dimen.ads_hint_start_translation));
        translate.setDuration(300);
        translate.start();
    }

    /**
     * Returns a point on a circle of radius h: b is the distance from the center d, and the result
     * is q - h + sqrt(h² - b²). At the center it returns q. At a distance equal to the half-width
     * used to derive h, it returns q minus the rise m. With 1080 px in portrait, h is 6491.25 and
     * an edge item gets q - 22.5. If b were larger than h, the root would be NaN and Math.round
     * would give 0.
     */
    private int computeColorItemOffset(float x, float h, float d, float q) {
        float b = 0f;
        if (x < d) {
            b = d - x;
        } else if (x > d) {
            b = x - d;
        }
        return (int) Math.round(q - h + Math.sqrt(h * h - b * b));
    }

    private void setupColorList() {
        DisplayMetrics metrics;
        if (portrait) {
            metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;

            // Portrait example at 1080 px: delta 112.5, itemOffset 112.5 - 12.75 - half the item
            // size, m 22.5. The background and the container are both sized to delta plus half an
            // item.
            float delta = screenWidth / 9.6f;
            itemOffset = delta - (screenWidth / 84.70588f) - getResources().getDimension(R.dimen.color_item_size) / 2.f;
            float m = screenWidth / 48.f;

            ViewGroup.LayoutParams backgroundParams = colorBackground.getLayoutParams();
            backgroundParams.height = Math.round(delta + getResources().getDimension(R.dimen.color_item_size) / 2.f);
            colorBackground.setLayoutParams(backgroundParams);

            ViewGroup.LayoutParams colorContainerParams = colorContainer.getLayoutParams();
            colorContainerParams.height = Math.round(delta + getResources().getDimension(R.dimen.color_item_size) / 2.f);
            colorContainer.setLayoutParams(colorContainerParams);

            // Radius of the circle through the chord's ends that rises m at its middle: (w² + m²)
            // / (2m), with w being half the width. For 1080 px this gives (291600 + 506.25) / 45 =
            // 6491.25.
            arcRadius = (screenWidth / 2.f * (screenWidth / 2.f) + m * m) / (2.f * m);

            Picasso.get().load(R.drawable.bg_palette).fit().into(colorBackground);
        } else {
            metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            offsetX = (getResources().getDisplayMetrics().widthPixels - screenWidth) / 2.f;

            // Landscape example at 1920 px: delta about 72.4 and m about 1.21, which gives a
            // radius near 382,000, so edge items drop only about 1 px.
            float delta = screenWidth / 26.533333f;
            itemOffset = delta - (screenWidth / 84.70588f) - getResources().getDimension(R.dimen.color_item_size) / 2.f;
            float m = screenWidth / 1592.f;

            ViewGroup.LayoutParams backgroundParams = colorBackground.getLayoutParams();
            backgroundParams.height = Math.round(delta + getResources().getDimension(R.dimen.color_item_size) / 2.f);
            backgroundParams.width = screenWidth;
            colorBackground.setLayoutParams(backgroundParams);

            ViewGroup.LayoutParams colorContainerParams = colorContainer.getLayoutParams();
            colorContainerParams.height = Math.round(delta + getResources().getDimension(R.dimen.color_item_size) / 2.f);
            colorContainer.setLayoutParams(colorContainerParams);

            arcRadius = (screenWidth / 2.f * (screenWidth / 2.f) + m * m) / (2.f * m);
        }

        // A level with no colors cannot be played, so the activity closes.
        final List<ColorItem> items = gameView.getColors();
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        ColorAdapter colorAdapter = new ColorAdapter(items);
        colorAdapter.setListener(new ColorAdapter.ColorSelectionListener() {
            @Override
            public void onColorSelected(ColorItem item) {
                // Resets GameView to the chosen color and gets the counts shown on the holders.
                // The choose sound plays only when the choice moves to an unfinished color. In
                // tutorial step 3, picking a color grants one hint, shows it and moves to step 4.
                Pair<Integer, Integer> counts = gameView.resetColorAndCount(item.getColor());
                ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    if (adapter.getSelectedId() != item.getColor() && !item.isFinished()) {
                        SoundManager.playSound(SoundManager.Sound.CHOOSE_COLOR);
                    }
                    adapter.setSelected(item.getColor(), counts);
                    updateColorHolders(item.getColor(), counts);

                    if (tutorialStep == 3) {
                        if (tutorialAnimator != null) {
                            tutorialAnimator.cancel();
                        }
                        tutorialStep = 4;
                        AppPrefs.addHints(1);
                        gameView.showHint(true);
                    }
                }
            }

            @Override
            public void onColorCompleted(ColorItem oldItem, ColorItem newItem) {
                showColorNumberAnimation(oldItem);
            }
        });

        // A horizontal list whose scroll callback recomputes each item's arc margin.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(colorAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateColorPositions();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // An item animator that declines every animation, so adapter changes land at once without
        // any moving items.
        recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public boolean animateAppearance(RecyclerView.ViewHolder viewHolder,
                                             RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                             RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                         RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                         RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder,
                                                RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                                RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animatePersistence(RecyclerView.ViewHolder viewHolder,
                                              RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                              RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }
        });
        // Makes the initial selection through the adapter once it is attached.
        colorAdapter.selectNextUnfinished();

        // Picasso's fetch warms its cache with these drawables without showing them.
        Picasso.get().load(R.drawable.shadow_on_color_circle).fetch();
        Picasso.get().load(R.drawable.icon_bg_copy_16).fetch();
    }

    private void hideAnimContainer() {
        animContainer.setVisibility(View.GONE);
    }

    private void showTutorialHandView() {
        tutorialHand.setVisibility(View.VISIBLE);
    }

    private void hideTutorialHand() {
        tutorialHand.setVisibility(View.GONE);
    }

    /**
     * Posts a sticky LevelFinishedEvent so subscribers that register later still receive it, then
     * runs the interstitial check, which ends in finish.
     */
    private void onWinDialogDismissed(boolean hasKey, DialogInterface dialog) {
        EventBus.getDefault().postSticky(new LevelFinishedEvent(level, hasKey));

        showInterstitial(this::finish);
    }

    private void showDialogIfActive(Dialog winDialog, Task task) {
        if (!isFinishing()) {
            winDialog.show();
        }
    }

    /**
     * On success, launches the review flow and shows the win dialog when it completes; on failure,
     * shows the win dialog directly.
     */
    private void showReviewFlow(ReviewManager manager, Dialog winDialog, Task request) {
        if (request.isSuccessful()) {
            // We got the ReviewInfo object
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(task -> showDialogIfActive(winDialog, task));
        } else {
            if (!isFinishing()) {
                winDialog.show();
            }
        }
    }

    /**
     * Consent callback; the status is ignored and initAds runs again.
     */
    private void onAdsReady(InitializationStatus status) {
        initAds();
    }

    private void enableUseBucket() {
        useBucket.setEnabled(true);
    }

    private static void ignoreClick(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Opens the system settings page for this app's package, where the user can grant the denied
     * permission.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    private static void ignoreDenied(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Asks again for every permission from the original result, not only the denied one.
     */
    private void requestWritePermission(String[] permissions, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(GameActivity.this, permissions, PERMISSIONS_REQUEST_CODE);
    }

    private void clearShopDialog(DialogInterface dialog) {
        shopDialog = null;
    }

    private void showDialogOnDismiss(Dialog dialogToShow, DialogInterface dialog) {
        if (!isFinishing()) {
            if (dialogToShow != null) {
                dialogToShow.show();
            }
        }
    }

    /**
     * The first touch hides the hand and removes this listener. Returning false lets GameView
     * still handle that touch.
     */
    private boolean onTutorialTouch(View view, MotionEvent motionEvent) {
        tutorialHand.setVisibility(View.GONE);
        gameView.setOnTouchListener(null);
        return false;
    }

    /**
     * Posted with a delay, so it checks isFinishing first. It grants one hint and shows it,
     * reveals the zoom button, arms the one-shot touch listener and places the hand near the
     * view's center, shifted left by a third of its width.
     */
    private void startTutorial() {
        if (isFinishing()) {
            return;
        }

        tutorialShown = true;
        tutorialHand.setImageResource(R.drawable.tutorial_hand);
        AppPrefs.addHints(1);
        gameView.showHint(true);
        onShowZoomBtnEvent(null);
        gameView.setOnTouchListener((view, motionEvent) -> onTutorialTouch(view, motionEvent));
        showTutorialHand(gameView.getWidth() / 2 - tutorialHand.getWidth() / 3, gameView.getHeight() / 2);
    }

    private void onSetColorTutorialShown() {
        setColorTutorialRoot.setVisibility(View.VISIBLE);
    }

    private void resetSetColorTutorial() {
        setColorTutorialRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner up by its own height over 500 ms.
     */
    private void hideSetColorTutorial() {
        if (!isFinishing()) {
            ViewAnimator.animate(setColorTutorialRoot)
                    .duration(500L)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStop(() -> resetSetColorTutorial())
                    .translationY(0, -setColorTutorialRoot.getHeight())
                    .start();
        }
    }

    private void scheduleSetColorTutorial() {
        gameView.postDelayed(() -> hideSetColorTutorial(), 8000);
    }

    /**
     * Slides the banner down from above its slot; the start hook makes it visible, and the hide is
     * scheduled 8 s after it arrives.
     */
    private void showSetColorTutorial() {
        if (!isFinishing()) {
            ViewAnimator.animate(setColorTutorialRoot)
                    .duration(500L)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStart(() -> onSetColorTutorialShown())
                    .onStop(() -> scheduleSetColorTutorial())
                    .translationY(-setColorTutorialRoot.getHeight(), 0)
                    .start();
        }
    }

    /**
     * The caller has already taken a bucket and checked the selection. This fills every area of
     * the selected color, marks that color completed, refreshes holders when finished colors stay
     * in the list, re-lays out the arc and checks for a win.
     */
    public void useBucketColor() {
        Analytics.logEvent(Analytics.AnalyticsEvent.UseBucket);

        int colorId = ((ColorAdapter) recyclerView.getAdapter()).getSelectedId();
        gameView.fillAllOfColor(colorId);
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.onColorCompleted(colorId);
        }
        if (!AppPrefs.shouldRemoveFinishedColors()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder viewHolder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                viewHolder.refreshIfSelected(colorId);
            }
        }
        if (adapter != null) {
            // Scrolling by one pixel and back fires onScrolled, which reruns updateColorPositions
            // after items changed, while the list ends where it started.
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }
        checkLevelFinished();

        SoundManager.playSound(SoundManager.Sound.BUCKET_USE);
    }

    /**
     * Forwards results to the rewarded handler, if one exists, and to the social sign-in manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (rewardedAd != null) {
            rewardedAd.onActivityResult(requestCode, resultCode, data);
        }
        SocialAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For each fill, lowers the adapter's remaining count, rebinds the attached holder of the
     * filled color and re-lays out the arc. It also plays a random tap sound when the setting is
     * on and counts the fill for the session.
     */
    @Subscribe
    public void onAreaFilledEvent(AreaFilledEvent event) {
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.decrementProgress();

            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder viewHolder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(view);
                if (viewHolder.colorItem.getColor() == event.getId()) {
                    adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());

                    updateColorPositions();
                }
            }

            if (AppPrefs.isSelectSettings()) {
                SoundManager.playSound(tapSounds[random.nextInt(tapSounds.length)]);
            }
            sessionFills++;
        }

        // Step 5 is checked before step 4, so the fill that moves 4 to 5 is not counted among the
        // three.
        if (tutorialStep == 5) {
            tutorialCounter++;
            if (tutorialCounter >= 3) {
                if (tutorialAnimator != null) {
                    tutorialAnimator.cancel();
                }
                tutorialStep = 0;
            }
        }

        if (tutorialStep == 4) {
            if (tutorialAnimator != null) {
                tutorialAnimator.cancel();
            }
            tutorialStep = 5;
        }

        if (tutorialShown) {
            if (tutorialAnimator != null) {
                tutorialAnimator.cancel();
            }
            tutorialAnimator = null;
        }

        if (showIntro) {
            introFills++;
        }
        // Exactly 5, so later fills past 5 do not schedule it again.
        if (introFills == 5) {
            scheduleZoomTutorial();
        }
    }

    @Subscribe
    public void onAreaRemovedEvent(AreaRemovedEvent event) {
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            // Always fails with a NullPointerException once the adapter is set
            throw null;
        }
    }

    /**
     * Runs the interstitial check before leaving; when an ad is shown, finishing is left to the ad
     * handler's own callback.
     */
    @OnClick(R.id.backButton)
    void onBackClick() {
        showInterstitial(this::finish);

    }

    /**
     * Does not call super, so leaving goes only through onBackClick; then it clears any tutorial
     * hand and its touch listener.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
        if (tutorialShown) {
            tutorialHand.setVisibility(View.GONE);
            if (tutorialAnimator != null) {
                tutorialAnimator.cancel();
                tutorialAnimator = null;
            }
            tutorialShown = false;

            gameView.setOnTouchListener(null);
        }
    }

    /**
     * With buckets left and an unfinished selected color, this spends one bucket and fills the
     * color. Without buckets it opens the shop, and with a finished selection it shows a toast.
     * The button is then locked for 300 ms, either by a delay or by a rotation to +90 and back.
     */
    @OnClick(R.id.useBucket)
    void onBucketClick() {

        if (AppPrefs.getBucketsCount() > 0) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof ColorAdapter && !((ColorAdapter) adapter).isSelectedFinished()) {

                AppPrefs.decreaseBuckets(1);
                useBucketColor();

                AchievementManager.incrementSecretsOfDrawing();
                if (App.getInstance().isLowMemory()) {
                    useBucket.setEnabled(false);
                    useBucket.postDelayed(() -> enableUseBucket(), 300);
                } else {
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(useBucket, "rotation",
                            useBucket.getRotation(),
                            useBucket.getRotation() + 90, useBucket.getRotation());
                    rotation.setDuration(300);
                    rotation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);

                            useBucket.setEnabled(true);
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);

                            useBucket.setEnabled(false);
                        }
                    });
                    rotation.start();
                }
            } else {
                Toast.makeText(this, R.string.select_color, Toast.LENGTH_SHORT).show();
            }
        } else {
            onShowShopDialogEvent(null);
        }
    }

    @Subscribe
    public void onBucketsCountChangedEvent(BucketsChangedEvent event) {
        updateBucketsView();
    }

    /**
     * Ignored after a win, while finishing, or for another level. Otherwise it stores the file,
     * marks this part as fully downloaded, updates the bar and tries to build the preview.
     */
    @Subscribe
    public void onBwLevelLoad(BwLevelLoadEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level != null && event.getLevelId().equals(level.getFileName())) {
            bwLevelFile = event.getFile();
            bwProgress = 1.f;
            updateProgress();

            loadLevelPreview();
        }
    }

    /**
     * The first progress event for this level switches the bar to its two-half mode.
     */
    @Subscribe
    public void onBwLevelProgress(BwLevelProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level != null && event.getLevelId().equals(level.getFileName())) {
            progressStarted = true;
            bwProgress = event.getProgress();
            updateProgress();
        }
    }

    /**
     * Same palette handling as useBucketColor without the fill; it also refreshes counters and
     * plays the done sound.
     */
    @Subscribe
    public void onColorFinished(ColorFinishedEvent event) {
        int colorId = event.getColorId();
        ColorAdapter adapter = (ColorAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.onColorCompleted(colorId);
        }
        if (!AppPrefs.shouldRemoveFinishedColors()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                ColorAdapter.ColorViewHolder viewHolder = (ColorAdapter.ColorViewHolder) recyclerView.getChildViewHolder(child);
                viewHolder.refreshIfSelected(colorId);
            }
        }

        if (adapter != null) {
            recyclerView.scrollBy(1, 0);
            recyclerView.scrollBy(-1, 0);
        }
        checkLevelFinished();

        refreshCounters();

        SoundManager.playSound(SoundManager.Sound.COLOR_DONE);
    }

    @Subscribe
    public void onColorLevelLoad(ColorLevelLoadEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level != null && event.getLevelId().equals(level.getFileName())) {
            colorLevelFile = event.getFile();
            colorProgress = 1.f;
            updateProgress();

            loadLevelPreview();
        }
    }

    @Subscribe
    public void onColorLevelProgress(ColorLevelProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level != null && event.getLevelId().equals(level.getFileName())) {
            progressStarted = true;
            colorProgress = event.getProgress();
            updateProgress();
        }
    }

    /**
     * Registers on the bus before the null check, then finishes when no level is set. Otherwise it
     * binds views, asks AmazonApi to prepare the level's files and disables the hint and bucket
     * buttons until images are loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (level == null) {
            finish();
            return;
        }

        portrait = getResources().getBoolean(R.bool.portrait);

        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AmazonApi.getInstance().prepareLevelFiles(level, false);

        updateHintsView();
        updateBucketsView();

        useHint.setEnabled(false);
        useBucket.setEnabled(false);

        progressText.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        setProgressValue(0f);

        // The set-color intro applies only to players who have finished at least one level and
        // have not yet seen that tutorial.
        showIntro = AppPrefs.getFinishedLevelsCount() >= 1 && !AppPrefs.isSetColorTutorialShown();

        // Levels whose file name starts with event load and prepare sounds when they are not
        // loaded yet.
        if (level.getFileName().startsWith("event") && !SoundManager.isLoaded()) {
            SoundManager.load();
            SoundManager.prepare();
        }

        AchievementManager.updateContinuePlaying();
    }

    /**
     * Unregisters from the bus, destroys and clears the ad handlers, detaches the palette,
     * dismisses open dialogs, destroys banner views and removes pending countdown ticks before
     * calling super.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (ads != null && ads.size() > 0) {
            for (AdHandler ad : ads) {
                ad.onDestroy();
            }
            ads.clear();
        }
        rewardedAd = null;

        if (tutorialAnimator != null) {
            tutorialAnimator.cancel();
            tutorialAnimator = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setItemAnimator(null);
        }

        if (shopDialog != null) {
            if (shopDialog.isShowing()) {
                shopDialog.dismiss();
            }
            shopDialog = null;
        }
        if (premiumDialog != null) {
            if (premiumDialog.isShowing()) {
                premiumDialog.dismiss();
            }
            premiumDialog = null;
        }
        if (adContainer != null) {
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                if (adContainer.getChildAt(i) instanceof AdView) {
                    ((AdView) adContainer.getChildAt(i)).destroy();
                }
            }
            adContainer.removeAllViews();
        }
        // Removing the posts stops the countdown runnable from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        if (sessionFills > 0) {
            AchievementManager.addAttentionToDetails(sessionFills);
        }
        super.onDestroy();
    }

    /**
     * Uses the share dialog when it supports link content. Otherwise it opens the store page for
     * the social app, first through the market scheme and then in a browser. If neither can be
     * handled, nothing happens.
     */
    @Subscribe
    public void onFacebookShareEvent(FacebookShareEvent event) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(event.getLink());
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                } catch (ActivityNotFoundException anfe2) {
                    // ignore
                }
            }
        }
    }

    @Subscribe
    public void onFinishGameActivity(FinishGameActivityEvent event) {
        finish();
    }

    @Subscribe
    public void onHideZoomBtnEvent(HideZoomBtnEvent event) {
        if (zoomBtn != null) {
            zoomBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the next reward as the offer's double reward, shows the rewarded ad and slides the
     * offer away.
     */
    @OnClick(R.id.hintOfferContainer)
    void onHintOfferClick() {
        hintForVideo = true;
        Analytics.logEvent(Analytics.AnalyticsEvent.HintForVideoOfferClick);
        showRewardedAd();
        animateHintOfferOut();
        // Drops the pending timer tick so the countdown stops after the offer is taken, and ends
        // the countdown so that a later offer is not refused.
        handler.removeCallbacksAndMessages(null);
        hintOfferTimer = 0;
    }

    @Subscribe
    public void onHintsCountChangedEvent(HintsChangedEvent event) {
        updateHintsView();
    }

    /**
     * Ignored after a win or while finishing; otherwise shows the no-connection toast and closes.
     */
    @Subscribe
    public void onLevelFailedToLoad(LevelFailedEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Having a click handler makes the overlay consume taps, so views underneath get none while an
     * ad loads.
     */
    @OnClick(R.id.adLoadingRoot)
    void onLoadingClick() {
        // Intentionally empty
    }

    @Subscribe
    public void onMessengerShareEvent(MessengerShareEvent event) {
        // Shares the event's link to the messenger app with request code 1.
        MessengerUtils.shareToMessenger(this, 1, event.getLink());
    }

    /**
     * Saves GameView progress, pauses the offer countdown and stops the achievement timer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        gameView.saveProgress();
        paused = true;
        AchievementManager.stopTimer();
    }

    @Subscribe
    public void onPermissionCheckEvent(PermissionCheckEvent event) {
        ActivityCompat.requestPermissions(this, event.getPermissions(), PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Handles each permission of our request on its own. A denial without a rationale offers the
     * app settings page. A denied storage write with a rationale explains it and can ask again.
     * Every granted permission posts its own PermissionGrantedEvent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

                        if (!showRationale) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.write_permission_denied_text))
                                    .setNegativeButton(R.string.deny,
                                            (dialog, which) -> ignoreClick(dialog, which))
                                    .setPositiveButton(R.string.open_settings,
                                            (dialog, which) -> openAppSettings(dialog, which)
                                    )
                                    .create()
                                    .show();
                        } else {
                            if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                                new AlertDialog.Builder(this)
                                        .setMessage(getString(R.string.write_permission_rationale_text))
                                        .setNegativeButton(R.string.deny,
                                                (dialog, which) -> ignoreDenied(dialog, which))
                                        .setPositiveButton(R.string.allow,
                                                (dialog, which) -> {
                                                    requestWritePermission(permissions, dialog, which);
                                                })
                                        .create()
                                        .show();
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new PermissionGrantedEvent());
                    }
                }
            }
        }
    }

    /**
     * Lets the offer countdown run again and restarts the achievement timer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        paused = false;
        AchievementManager.startTimer();
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        // 2 hints when the ad came from the offer, otherwise 1; the flag is cleared for the next
        // ad.
        AppPrefs.addHints(hintForVideo ? 2 : 1);
        Analytics.logEvent(Analytics.AnalyticsEvent.AdImpressionHint);
        hintForVideo = false;
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusEvent event) {
        // Retries only if a show was waiting on loading, and showRewardedAd clears the wait first.
        if (waitingForReward) {
            waitingForReward = false;
            showRewardedAd();
        }
    }

    @OnClick(R.id.shopBtn)
    void onShopBtnClick() {
        onShowShopDialogEvent(null);
    }

    /**
     * Needs the remote flag and refuses while a countdown is running. The offer slides in over 300
     * ms, then the countdown starts from the remote time, with the bar's maximum set to that time.
     */
    @Subscribe
    public void onShowHintForVideoOfferEvent(ShowHintForVideoOfferEvent event) {
        if (!RemoteConfig.getInstance().isHintForAdsEnabled()) {
            return;
        }

        if (hintOfferTimer > 0) {
            return;
        }

        ObjectAnimator translate = ObjectAnimator.ofFloat(hintOfferContainer, "translationX", hintOfferContainer.getTranslationX(), 0f);
        translate.setDuration(300);
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                hintOfferTimer = RemoteConfig.getInstance().getHintAdsTimeMillis();
                hintOfferProgressBar.setMax(hintOfferTimer);
                hintOfferProgressBar.setProgress(0);
                startHintOfferTimer();
            }
        });
        translate.start();
    }

    @Subscribe
    public void onShowPremiumDialogEvent(ShopRequestEvent event) {
        if (premiumDialog != null && premiumDialog.isShowing()) {
            return;
        }
        premiumDialog = new PremiumDialog(this);
        premiumDialog.show();
    }

    /**
     * Also called directly with null from the shop and bucket buttons; only one shop dialog is
     * shown at a time.
     */
    @Subscribe
    public void onShowShopDialogEvent(ShowShopDialogEvent event) {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        shopDialog = new DialogShop(this);
        shopDialog.setOnDismissListener(dialog -> clearShopDialog(dialog));
        shopDialog.show();
    }

    @Subscribe
    public void onShowZoomBtnEvent(ShowZoomBtnEvent event) {
        if (zoomBtn != null) {
            zoomBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same handling as the other load events; loadLevelPreview needs this file only for exclusive
     * levels.
     */
    @Subscribe
    public void onTextureLevelLoad(TextureLevelLoadEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level != null && event.getLevelId().equals(level.getFileName())) {
            textureLevelFile = event.getFile();
            textureProgress = 1.f;
            updateProgress();

            loadLevelPreview();
        }
    }

    @Subscribe
    public void onTextureLevelProgress(TextureLevelProgressEvent event) {
        if (levelFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Matches on the event's file name rather than a level id, and otherwise mirrors the other
        // progress events.
        if (level == null || !event.getFileName().equals(level.getFileName())) {
            return;
        }
        progressStarted = true;
        textureProgress = event.getProgress();
        updateProgress();
    }

    /**
     * Color id 0 is ignored. Otherwise this selects the color just like a tap, then scrolls the
     * list to the selected position.
     */
    @Subscribe
    public void onTutorialSelectColorEvent(TutorialSelectColorEvent event) {
        if (event.getColorId() == 0) {
            return;
        }
        RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
        if (currentAdapter instanceof ColorAdapter) {
            Pair<Integer, Integer> counts = gameView.resetColorAndCount(event.getColorId());
            ColorAdapter adapter = (ColorAdapter) currentAdapter;
            adapter.setSelected(event.getColorId(), counts);
            updateColorHolders(event.getColorId(), counts);

            int selectedIndex = adapter.indexOfId(adapter.getSelectedId());
            recyclerView.smoothScrollToPosition(selectedIndex);
            SoundManager.playSound(SoundManager.Sound.CHOOSE_COLOR);
        }
    }

    @OnClick(R.id.zoomBtn)
    void onZoomOutClick() {
        gameView.resetZoom();
    }

    /**
     * Without hints, non-premium players are offered a rewarded ad. Otherwise the hint is shown
     * only if GameView accepts it, and a refusal shows the select-color toast.
     */
    @OnClick(R.id.useHint)
    void useHintClick() {
        if (AppPrefs.getHintsCount() < 1 && !AppPrefs.isPremium()) {
            showRewardedAd();
        } else {
            if (gameView.showHint(false)) {
                AchievementManager.incrementTimeManagement();

                onShowZoomBtnEvent(null);

                Analytics.logEvent(Analytics.AnalyticsEvent.UseHint);
                updateHintsView();

                SoundManager.playSound(SoundManager.Sound.HINT);
            } else {
                Toast.makeText(this, R.string.select_color, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Continuation run by showInterstitial when it does not show an ad.
     */
    public interface AdCallback {

        public void onDone();
    }
}
