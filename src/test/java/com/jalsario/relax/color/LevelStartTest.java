/*
 * Tests of what tapping a level tile does: a free tile opens the game, directly or after an
 * interstitial, and a video tile goes through a rewarded ad. Further cases cover a level needing
 * more videos, an interstitial that fails to show, no ads at all, and a locked past daily level
 * that asks for premium. Remote config values are changed mid-test by writing into
 * FirebaseRemoteConfig's private value map through config(). Ad SDK classes are replaced by the
 * nested Robolectric shadows only in the tests whose @Config names them. Outcomes are read from
 * the started-activity intent, the latest dialog or toast, the "Analytics" log tag and the
 * progress store.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DailyLevelAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.dialog.LevelUnlockedDialog;
import com.jalsario.relax.color.ui.dialog.PremiumDialog;
import com.jalsario.relax.color.ui.view.PreviewView;

import app.export.AppPrefs;
import app.progress.LevelProgressStore;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starting a level from a gallery or daily tile: free, through an interstitial, for a video, premium. */
@RunWith(RobolectricTestRunner.class)
public class LevelStartTest {

    /**
     * FREE opens with no ad by default. VIDEO starts locked, as checked before its first tap.
     */
    private static final String FREE = "animals/2019.05.01_10.00.00.000";
    private static final String VIDEO = "animals/2019.05.03_10.00.00.000";

    @Before
    public void noProgressYet() {
        // The progress database outlives a test in this JVM; each test starts with none.
        LevelProgressStore.getInstance().clearAllData();
    }

    @After
    public void configDefaults() {
        // Loads the XML defaults into remote config again after every test, including those that
        // wrote values through config().
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    @Test
    public void aFreeTileOpensTheGame() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            run.tapTile(FREE);
            AppRunner.idle(300);

            Intent next = shadowOf(run.main).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
            // With default config, a free tile logs no interstitial impression.
            assertTrue(ShadowLog.getLogsForTag("Analytics").stream().noneMatch(log -> log.msg.equals("AdImpressionOpenPicture")));
        }
    }

    @Test
    public void aFreeTileOpensTheGameAfterAnInterstitialWhenTheConfigSaysSo() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            // The value is written after the screen has started and is read when the tile is
            // tapped.
            config("interstitial_first_day", "1");

            run.tapTile(FREE);
            // Straight after the tap, nothing has started yet: the game waits for the
            // interstitial, which the idle lets run.
            assertNull(shadowOf(run.main).getNextStartedActivity());
            AppRunner.idle(300);

            assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("AdImpressionOpenPicture")));
            assertEquals(GameActivity.class.getName(), shadowOf(run.main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aVideoTileRunsTheRewardedAdAndOnItsRewardUnlocksTheLevel() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            assertFalse(LevelProgressStore.getInstance().isLevelUnlocked(VIDEO));

            run.tapTile(VIDEO);
            // The idle covers loading the rewarded ad and its reward. After it, the level must be
            // stored as unlocked and the unlocked dialog must be showing.
            AppRunner.idle(500);

            assertTrue(LevelProgressStore.getInstance().isLevelUnlocked(VIDEO));
            Dialog unlocked = ShadowDialog.getLatestDialog();
            assertTrue(unlocked instanceof LevelUnlockedDialog && unlocked.isShowing());
            unlocked.findViewById(R.id.ok).performClick();
            assertEquals(GameActivity.class.getName(), shadowOf(run.main).getNextStartedActivity().getComponent().getClassName());

            // Its tile shows it unlocked: a tap a moment later opens the game with no further ad.
            AppRunner.idle(1000);
            run.tapTile(VIDEO);
            AppRunner.idle(500);
            // The same dialog object is still the latest, which proves the second tap opened no
            // new dialog.
            assertSame(unlocked, ShadowDialog.getLatestDialog());
            assertEquals(GameActivity.class.getName(), shadowOf(run.main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aVideoTileThatNeedsMoreVideosShowsTheCountLeftAfterOne() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            // With 3 stars stored for the level, one video is not enough: the level stays locked
            // and its tile's counter reads "2".
            LevelProgressStore.getInstance().setLevelStars(VIDEO, 3);

            run.tapTile(VIDEO);
            AppRunner.idle(500);

            assertFalse(LevelProgressStore.getInstance().isLevelUnlocked(VIDEO));
            for (PreviewView tile : MainScreenRun.tiles(run.root())) {
                if (tile.getLevel().getFileName().equals(VIDEO)) {
                    assertEquals("2", ((TextView) tile.findViewById(R.id.unlockAdsCount)).getText().toString());
                }
            }
        }
    }

    @Test
    @Config(shadows = InterstitialNotShown.class)
    public void anInterstitialThatCannotBeShownStillOpensItsLevel() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            config("interstitial_first_day", "1");

            // A free level whose interstitial is due.
            run.tapTile(FREE);
            AppRunner.idle(300);
            assertEquals(GameActivity.class.getName(), shadowOf(run.main).getNextStartedActivity().getComponent().getClassName());
            // The free-level ad counter reads 1 after this single start, even though the
            // interstitial never showed.
            assertEquals(1, AppPrefs.getFreeAdsLevelCounter());

            // A video level that the rewarded A/B test unlocks through an interstitial.
            config("rewarded_ab_test_enabled", "true");
            run.tapTile(VIDEO);
            AppRunner.idle(300);
            assertTrue(LevelProgressStore.getInstance().isLevelUnlocked(VIDEO));
            assertEquals(GameActivity.class.getName(), shadowOf(run.main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(shadows = {RewardedNoFill.class, InterstitialNoFill.class})
    public void aVideoTileWithNoAdToGiveSaysSoAfterOneMoreLoad() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            // The counter is static and keeps counting across tests in the JVM, so only the
            // difference is checked.
            int loads = InterstitialNoFill.loads;

            run.tapTile(VIDEO);
            // 1000 ms covers the rewarded no-fill and the interstitial's 100 ms delayed no-fill.
            // The app must then show the no-video toast, hide the loading overlay, have tried
            // exactly one interstitial load and leave the level locked.
            AppRunner.idle(1000);

            assertEquals(run.main.getString(R.string.no_video_ads), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, run.main.findViewById(R.id.adLoadingRoot).getVisibility());
            assertEquals(loads + 1, InterstitialNoFill.loads);
            assertFalse(LevelProgressStore.getInstance().isLevelUnlocked(VIDEO));
        }
    }

    @Test
    public void aLockedDailyTileAsksForPremium() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            // tab2 switches the bottom pager to page 1, where the daily list is searched below.
            run.main.findViewById(R.id.tab2).performClick();
            AppRunner.idle(300);
            // Zero-padded yyyy.MM.dd strings compare in date order, so compareTo below 0 picks
            // only days before today. The loop keeps the last such day in list order.
            String today = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
            Level past = null;
            for (Pair<String, Level> daily : AmazonApi.getInstance().getDailyLevels()) {
                if (daily.first.compareTo(today) < 0) {
                    past = daily.second;
                }
            }
            assertNotNull(past);
            // The oldest day is the daily page's last tile.
            RecyclerView days = dailyList(run.root());
            // Tiles are found only once laid out, so the list is scrolled to its end before
            // tapping.
            days.scrollToPosition(days.getAdapter().getItemCount() - 1);
            AppRunner.idle(300);

            run.tapTile(past.getFileName());
            AppRunner.idle(300);

            Dialog premium = ShadowDialog.getLatestDialog();
            assertTrue(premium instanceof PremiumDialog && premium.isShowing());
            // A locked daily level shows the premium dialog and starts nothing.
            assertNull(shadowOf(run.main).getNextStartedActivity());
        }
    }

    private static RecyclerView dailyList(android.view.View view) {
        // Depth-first search that returns the first RecyclerView backed by a DailyLevelAdapter, or
        // null if none is found.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DailyLevelAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = dailyList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void config(String key, String value) throws ReflectiveOperationException {
        // Writing straight into the private map makes the key's value visible immediately, without
        // a fetch or activation. This depends on the field named "values" being a Map<String,
        // String>.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put(key, value);
    }

    /** The ad SDK's interstitial when the ad it loaded can no longer be shown (it expired, say). */
    @Implements(InterstitialAd.class)
    public static class InterstitialNotShown {
        /**
         * Kept from the setter so that show() can report its failure to the app's callback.
         */
        private FullScreenContentCallback callback;

        @Implementation
        protected void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Implementation
        protected void show(Activity activity) {
            // The failure is posted to the main looper, so it arrives after show() returns and
            // runs during the test's idle. If no callback was set, nothing is reported.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError());
                }
            });
        }
    }

    /** The ad SDK with no interstitial to give: each load answers "no fill" a moment later. */
    @Implements(InterstitialAd.class)
    public static class InterstitialNoFill {
        /**
         * Shared by every load in the JVM and never reset here.
         */
        static int loads;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
            loads++;
            // Each load answers "no fill" 100 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdFailedToLoad(new LoadAdError()), 100);
        }
    }

    /** The ad SDK with no rewarded video to give. */
    @Implements(RewardedAd.class)
    public static class RewardedNoFill {
        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
            // The rewarded failure arrives synchronously, inside the load call itself.
            loadCallback.onAdFailedToLoad(new LoadAdError());
        }
    }
}
