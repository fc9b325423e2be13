/*
 * Robolectric tests drive the achievements feature through the real launch path: each test starts
 * the content server, launches the app through AppRunner, then taps views and idles the main
 * looper so dialogs and timers run. Where a test needs a reached goal, it sets progress through
 * AchievementManager before launching. Dialogs are found by scanning the shown-dialog list from
 * the newest, and view text is read back as plain strings for comparison.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.DialogAchievements;
import com.jalsario.relax.color.ui.dialog.DialogKeysInfo;
import com.jalsario.relax.color.ui.dialog.DialogNewAchievement;
import com.jalsario.relax.color.ui.dialog.DialogSettings;

import app.export.AchievementManager;
import app.export.AppPrefs;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/**
 * Robolectric runs each test on a simulated main looper, which the tests advance with
 * AppRunner.idle.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Clears static leftovers before the server starts, so this test's launch sets up Picasso,
        // EventBus and FileProvider afresh.
        AppRunner.forgetStaticState();
        server = AppRunner.startServer();
        AchievementManager.stopTimer(); // a game another test left open keeps the timer's flag
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.forgetStaticState();
        server.stop();
        // Removes the host override startServer set, so later code does not point at a stopped
        // server.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void achievementsButtonOpensTheListWithItsKeyAndSettingsButtons() {
        MainActivity main = AppRunner.launch();

        RecyclerView list = openAchievements(main);

        // 17 rows; the first, fresh from launch, shows progress 0/1 and icon text 1.
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("0/1", text(list.getChildAt(0), R.id.progressText));
        assertEquals("1", text(list.getChildAt(0), R.id.iconText));
        Dialog achievements = shown(DialogAchievements.class);
        achievements.findViewById(R.id.keysCount).performClick();
        // Idling lets pending main-thread work run before the next dialog is looked up.
        AppRunner.idle(200);
        assertTrue(shown(DialogKeysInfo.class).isShowing());
        achievements.findViewById(R.id.settingsIcon).performClick();
        AppRunner.idle(200);
        assertTrue(shown(DialogSettings.class).isShowing());
    }

    @Test
    public void claimAddsTheHintsMovesToTheNextStageAndUpdatesTheCounter() {
        // Achievement 0 starts at progress 1, which meets the first goal of 1 shown in the list.
        AchievementManager.setProgress(0, 1);
        MainActivity main = AppRunner.launch();
        int hints = AppPrefs.getHintsCount();

        View row = openAchievements(main).getChildAt(0);
        row.findViewById(R.id.claimBtn).performClick();
        AppRunner.idle(200);

        // Claiming adds one hint and moves to stage 1, whose goal reads 50; nothing is left to
        // claim, so the counter hides.
        assertEquals(hints + 1, AppPrefs.getHintsCount());
        assertEquals(1, AchievementManager.getStage(0));
        assertEquals("1/50", text(row, R.id.progressText));
        assertEquals(View.GONE, main.findViewById(R.id.achievementsCounter).getVisibility());
    }

    @Test
    public void reachedGoalShowsTheNewAchievementAndTheCounter() {
        // Progress 2 on achievement 12 reaches a goal before launch, so the start shows the
        // new-achievement dialog and a counter of 1.
        AchievementManager.setProgress(12, 2);

        MainActivity main = AppRunner.launch();

        Dialog dialog = shown(DialogNewAchievement.class);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.achievement_title_great_artwork), text(dialog.findViewById(android.R.id.content), R.id.title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.achievementsCounter).getVisibility());
        assertEquals("1", text(main.findViewById(android.R.id.content), R.id.achievementsCounter));
    }

    @Test
    public void playTimeCountsTheMinutesAGameIsOpen() {
        MainActivity main = AppRunner.launch();
        int minutes = AchievementManager.getProgress(15);

        // Opens the first level of the first category in a game screen; setup brings it to
        // resumed.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                GameActivity.createIntent(main, AmazonApi.getInstance().getCategories().get(0).getLevels().get(0))).setup();
        // 61 s of looper time while resumed counts one minute; the next 61 s while paused must add
        // nothing, so progress rises by exactly one.
        AppRunner.idle(61_000);
        game.pause();
        AppRunner.idle(61_000);

        assertEquals(minutes + 1, AchievementManager.getProgress(15));
    }

    @Test
    public void diversityCountsTheCategoriesFinishedBeforeEvenWhenListedAfter() {
        AppRunner.launch();
        List<Category> categories = AmazonApi.getInstance().getCategories();
        // Marks category 1 finished in secure storage, so finishing a level of category 0 brings
        // the count to 2 though category 1 is listed after it.
        App.getInstance().getSecureStorage().edit().putBoolean("diversity_category_finished_" + categories.get(1).getFolder(), true).apply();

        AchievementManager.onLevelFinished(categories.get(0).getLevels().get(0), 0);

        assertEquals(2, AchievementManager.getProgress(11));
    }

    @Test
    public void aReachedStageShowsItsIconInColourInARecycledRow() {
        AchievementManager.setProgress(16, 5);
        MainActivity main = AppRunner.launch();

        RecyclerView list = openAchievements(main);
        // Scrolls 200 px at a time, at most 100 steps, until the list cannot go further down, so
        // row 16 is bound into a recycled view.
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) { // rows scrolled off come back further down
            list.scrollBy(0, 200);
        }
        AppRunner.idle(100);

        View row = list.findViewHolderForAdapterPosition(16).itemView;
        assertEquals("5/5", text(row, R.id.progressText));
        // A reached stage leaves the icon with no color filter.
        assertNull(((ImageView) row.findViewById(R.id.icon)).getColorFilter());
    }

    private static RecyclerView openAchievements(MainActivity main) {
        main.findViewById(R.id.achievementsBtn).performClick();
        AppRunner.idle(200);
        return shown(DialogAchievements.class).findViewById(R.id.recyclerView);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Walks from the newest shown dialog back, so the latest instance of a type wins when
        // several were shown.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        // Fails the test when no dialog of the type was shown.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String text(View parent, int id) {
        // String.valueOf turns the CharSequence into a String so assertEquals compares contents.
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
