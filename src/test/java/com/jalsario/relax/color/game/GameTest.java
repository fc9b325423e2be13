/*
 * Robolectric tests that drive the game screen end to end against a local content server. Setup
 * runs the loading screen, builds the main screen from the intent it returns, and keeps both in
 * opened. Each test opens a level through PlayLevel, which posts the start event to the main
 * screen and builds whichever game activity that screen starts. The test then waits for the map to
 * load and taps, presses or pinches the game view. Results are checked through drawn pixels, the
 * view's private fields, AppPrefs counts, LevelProgressStore steps and the server's request log.
 * Teardown unregisters from EventBus every activity, fragment and dialog gathered in opened, then
 * stops the server.
 */
package com.jalsario.relax.color.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.AppRunner;
import com.jalsario.relax.color.MainScreenRun;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.activity.TabletGameActivity;
import com.jalsario.relax.color.ui.adapter.ColorAdapter;
import com.jalsario.relax.color.ui.dialog.DialogShop;

import app.export.AppPrefs;
import app.export.FileStorage;
import app.progress.LevelProgressStore;
import coloring.ColorItem;
import coloring.RegionData;
import events.ShowHintForVideoOfferEvent;
import events.TextureLevelProgressEvent;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/**
 * Native graphics mode makes drawing into a Bitmap produce real pixels, which PlayLevel.shownAt
 * reads and the texture test compares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * Level used by most tests; its map has four colours.
     */
    private static final String CAT = "animals/2019.05.01_10.00.00.000";
    /**
     * Textured level built by textured() instead of being looked up by folder.
     */
    private static final String WINTER = "event_winter/2026.12.01_10.00.00.000";

    /**
     * Every object that may have registered on EventBus during a test; teardown unregisters each
     * one still registered.
     */
    private final List<Object> opened = new ArrayList<>();
    private ContentServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = AppRunner.startServer();
        // AppRunner.launch() as it is, keeping the loading screen to unregister it afterwards.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class);
        // runLoading drives the loading screen and returns the intent it would start, so the main
        // screen is built exactly as it would be after loading.
        Intent intent = AppRunner.runLoading(loading);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the main screen finish its posted work before a test posts events to it.
        AppRunner.idle(500);
        opened.add(loading.get());
        opened.add(main);
    }

    @After
    public void stop() {
        // Butterknife takes clicks again only once the looper runs after one.
        AppRunner.idle(100);
        // Screens left open would answer the next test's events (a loading screen loads again).
        opened.addAll(main.getSupportFragmentManager().getFragments());
        // Only subscribers still registered are unregistered, since some may have unregistered
        // themselves when destroyed.
        for (Object subscriber : opened) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        server.stop();
        // Cleared after stop so the next test class does not inherit this server's host.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void aLevelOpensWithItsMapAndPalette() throws Exception {
        Level level = PlayLevel.level("animals", CAT);
        GameActivity game = open(level).get();

        assertTrue(PlayLevel.loaded(game));
        // Writes a picture of the loaded screen under the name "game-screen".
        AppRunner.snapshot(game, "game-screen");
        GameView view = PlayLevel.view(game);
        // The view and the palette both report four colours.
        assertEquals(4, view.getColorAreasCount());
        RecyclerView palette = game.findViewById(R.id.recyclerView);
        assertEquals(4, palette.getAdapter().getItemCount());
        // Shows that the coloured image was fetched from the server, recorded as "GET /" plus the
        // level key plus ".colored.png".
        assertTrue(server.getRequests().contains("GET /" + CAT + ".colored.png"));
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port")
    public void onATabletTheLevelOpensInTheTabletGameScreen() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();

        assertTrue(game instanceof TabletGameActivity);
        assertTrue(PlayLevel.loaded(game));
        assertEquals(4, PlayLevel.view(game).getColorAreasCount());
    }

    @Test
    public void aTapFillsTheRegionUnderIt() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));
        GameView view = PlayLevel.view(game);
        // The first region of the selected colour, so a tap on its label fills it with that
        // colour.
        RegionData region = PlayLevel.regionOf(view, selected(game));
        // The palette maps a colour id to a position, and the view's colour list is indexed the
        // same way.
        ColorItem item = view.getColors().get(palette(game).indexOfId(region.getColorId()));

        PlayLevel.tap(view, region);

        // Colour ids are compared with drawn pixels, so an id is the colour's ARGB value; the loop
        // waits until the label pixel turns to it.
        assertTrue(AppRunner.runUntil(() -> PlayLevel.shownAt(view, region) == region.getColorId(), 5000));
        // One tap adds exactly one step to the stored progress for CAT.
        assertEquals(1, LevelProgressStore.getInstance().getSteps(CAT).size());
        // The colour's item counts as finished after this single fill.
        assertTrue(item.isFinished());
    }

    @Test
    public void theBucketFillsAllOfTheSelectedColour() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));
        GameView view = PlayLevel.view(game);
        int color = selected(game);

        // One bucket use must fill every region of the selected colour, not just one.
        game.findViewById(R.id.useBucket).performClick();

        for (RegionData region : PlayLevel.regions(view)) {
            if (region.getColorId() == color) {
                assertTrue(AppRunner.runUntil(() -> PlayLevel.shownAt(view, region) == color, 5000));
            }
        }
        // The stored count and the on-screen label both read 2 after the use.
        assertEquals(2, AppPrefs.getBucketsCount());
        assertEquals("2", ((TextView) game.findViewById(R.id.bucketsCount)).getText().toString());
    }

    @Test
    public void aLongPressSelectsTheColourUnderItWithoutFilling() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));
        GameView view = PlayLevel.view(game);
        // The zoom button fits the map first, so labels sit at known places; the idle lets that
        // settle.
        game.findViewById(R.id.zoomBtn).performClick();
        AppRunner.idle(500);
        // Chooses the region of another colour whose label is farthest from the selected colour's,
        // so the press cannot land on the selected colour.
        RegionData other = otherThanSelected(game, view);

        // Held for 1200 ms, long enough to count as a long press rather than a tap.
        PlayLevel.press(view, other, 1200);

        // The press changes the selected colour to the pressed region's colour.
        assertEquals(other.getColorId(), selected(game));
        // The region's label does not show that colour, so nothing was filled.
        assertNotEquals(other.getColorId(), PlayLevel.shownAt(view, other));
    }

    @Test
    public void aPinchZoomsEvenWhenItStartsOnAMarkedRegionAndTheZoomButtonResets() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));
        GameView view = PlayLevel.view(game);
        View zoomButton = game.findViewById(R.id.zoomBtn);
        zoomButton.performClick();
        AppRunner.idle(500);
        // Zoom after fitting, read from the view's private "zoom" field; later values are compared
        // with it.
        float fitted = (float) PlayLevel.field(view, "zoom");
        RegionData marked = PlayLevel.regionOf(view, selected(game));
        float[] at = PlayLevel.onScreen(view, marked);

        // Both fingers start on a marked label 40 px apart and spread to 120 px, a threefold
        // spread.
        PlayLevel.pinch(view, at[0], at[1], 40, 120);
        AppRunner.idle(500);

        // Zoom must more than double, so the pinch was handled as a zoom even though it began on a
        // region.
        assertTrue((float) PlayLevel.field(view, "zoom") > fitted * 2);
        // The region under the first finger stays unfilled, so the first touch did not count as a
        // tap.
        assertNotEquals(marked.getColorId(), PlayLevel.shownAt(view, marked));
        // The zoom button shows while zoomed in.
        assertEquals(View.VISIBLE, zoomButton.getVisibility());

        zoomButton.performClick();
        AppRunner.idle(500);
        // A click on the zoom button returns to the fitted zoom within 0.001 and hides the button.
        assertEquals(fitted, (float) PlayLevel.field(view, "zoom"), 0.001f);
        assertEquals(View.GONE, zoomButton.getVisibility());
    }

    @Test
    public void aHintZoomsToAMarkedRegionAndAVideoGivesOneWhenNoneAreLeft() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));
        GameView view = PlayLevel.view(game);
        game.findViewById(R.id.zoomBtn).performClick();
        AppRunner.idle(500);
        RegionData marked = PlayLevel.regionOf(view, selected(game));
        // The marked label starts more than 20 px from the horizontal centre, so a move to the
        // centre is observable.
        assertTrue(Math.abs(PlayLevel.onScreen(view, marked)[0] - view.getWidth() / 2f) > 20);
        int hints = AppPrefs.getHintsCount();

        game.findViewById(R.id.useHint).performClick();
        AppRunner.idle(1000);

        float[] label = PlayLevel.onScreen(view, marked);
        // After the hint the label lies within 5 px of the view's centre on both axes.
        assertEquals(view.getWidth() / 2f, label[0], 5);
        assertEquals(view.getHeight() / 2f, label[1], 5);
        // One hint is used.
        assertEquals(hints - 1, AppPrefs.getHintsCount());

        // With no hints left, the same click ends with a count of 1 instead of failing.
        AppPrefs.setHintsCount(0);
        game.findViewById(R.id.useHint).performClick();
        AppRunner.idle(1000);
        assertEquals(1, AppPrefs.getHintsCount());
    }

    @Test
    public void aHintOfferTakenWhileItCountsDownIsOfferedAgainLater() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));
        View offer = game.findViewById(R.id.hintOfferContainer);
        int hints = AppPrefs.getHintsCount();

        // As the game view posts it at a hint step.
        EventBus.getDefault().post(new ShowHintForVideoOfferEvent());
        AppRunner.idle(1000);
        // The offer slides in to translation 0 when the event arrives.
        assertEquals(0f, offer.getTranslationX(), 0.1f);
        offer.performClick();
        AppRunner.idle(1000);
        // Taking the offer adds two hints, and the panel slides away from 0.
        assertEquals(hints + 2, AppPrefs.getHintsCount());
        assertNotEquals(0f, offer.getTranslationX(), 0.1f);

        EventBus.getDefault().post(new ShowHintForVideoOfferEvent());
        AppRunner.idle(1000);
        // A second event brings the offer back, so taking it once does not stop it from being
        // offered again.
        assertEquals(0f, offer.getTranslationX(), 0.1f);
    }

    @Test
    public void stepsAreRestoredWhenTheLevelIsOpenedAgain() throws Exception {
        Level level = PlayLevel.level("animals", CAT);
        ActivityController<? extends GameActivity> first = open(level);
        assertTrue(PlayLevel.loaded(first.get()));
        GameView view = PlayLevel.view(first.get());
        RegionData region = PlayLevel.regionOf(view, selected(first.get()));
        PlayLevel.tap(view, region);
        AppRunner.idle(500);

        // Leaving through back must finish the activity before it is destroyed.
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        // Leaving writes CAT's progress file.
        assertTrue(FileStorage.getFile(CAT).exists());

        GameActivity again = open(level).get();
        assertTrue(PlayLevel.loaded(again));
        GameView restored = PlayLevel.view(again);
        // Looks the region up by its id as a list index, so ids must equal positions in the view's
        // areas list.
        RegionData same = PlayLevel.regions(restored).get(region.getId());
        // The filled region is drawn filled again after reopening, without a new tap.
        assertTrue(AppRunner.runUntil(() -> PlayLevel.shownAt(restored, same) == same.getColorId(), 5000));
    }

    @Test
    public void aPictureLeftHalfPaintedShowsPaintedOnItsGalleryTile() throws Exception {
        ActivityController<? extends GameActivity> game = open(PlayLevel.level("animals", CAT));
        assertTrue(PlayLevel.loaded(game.get()));
        GameView view = PlayLevel.view(game.get());
        PlayLevel.tap(view, PlayLevel.regionOf(view, selected(game.get())));
        AppRunner.idle(500);

        game.get().onBackPressed();
        game.pause().stop().destroy();

        // The tile of a level with a saved preview shows it in its result image, over the line art;
        // with none the result image holds no bitmap.
        List<ImageView> painted = MainScreenRun.tiles(main.getWindow().getDecorView()).stream()
                .filter(tile -> CAT.equals(tile.getLevel().getFileName()))
                .map(tile -> (ImageView) tile.findViewById(R.id.imageViewResult)).collect(Collectors.toList());
        // At least one gallery tile shows CAT; all of them must show a picture in their result
        // image.
        assertFalse(painted.isEmpty());
        assertTrue(AppRunner.runUntil(() -> painted.stream().allMatch(AppRunner::showsPicture), 5000));
    }

    @Test
    public void theShopButtonOpensTheShop() throws Exception {
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        assertTrue(PlayLevel.loaded(game));

        game.findViewById(R.id.shopBtn).performClick();

        Dialog shop = ShadowDialog.getLatestDialog();
        // Kept in opened so teardown unregisters the shop dialog too.
        opened.add(shop);
        assertTrue(shop instanceof DialogShop);
        assertTrue(shop.isShowing());
    }

    @Test
    public void aTexturedLevelWaitsForItsTextureAndPaintsWithIt() throws Exception {
        GameActivity game = open(textured()).get();
        assertTrue(PlayLevel.loaded(game));
        GameView view = PlayLevel.view(game);
        RegionData region = PlayLevel.regionOf(view, selected(game));

        PlayLevel.tap(view, region);

        Bitmap texture;
        // Decodes the level's texture from the levels dir, stored under WINTER + ".texture.jpg".
        try (FileInputStream in = new FileInputStream(new File(FileStorage.getLevelsDir(), WINTER + ".texture.jpg"))) {
            texture = BitmapFactory.decodeStream(in);
        }
        int[] cells = (int[]) PlayLevel.field(view, "cellStates");
        // The view's cell array is row-major with the texture's width; a label at x=3, y=2 on a
        // 100-wide texture reads cell 2*100+3 = 203, which must hold the texture pixel there.
        assertEquals(texture.getPixel(region.getX(), region.getY()), cells[region.getY() * texture.getWidth() + region.getX()]);
    }

    @Test
    public void anotherLevelsTextureProgressIsNotCounted() throws Exception {
        GameActivity game = open(textured()).get();
        TextView progress = game.findViewById(R.id.progressText);
        // Progress text before any event, for comparison.
        String before = progress.getText().toString();

        // Progress reported for CAT must not change the text of the WINTER game.
        EventBus.getDefault().post(new TextureLevelProgressEvent(CAT, 0.5f));

        assertEquals(before, progress.getText().toString());
    }

    @Test
    public void aLevelWhoseFilesCannotBeReadIsRestartedOnceNotForever() throws Exception {
        for (String name : new String[]{CAT + ".png", CAT + ".colored.png"}) {
            File file = new File(FileStorage.getLevelsDir(), name);
            // CAT contains the "animals/" folder, so the parent directory is created before the
            // bytes are written.
            file.getParentFile().mkdirs();
            // Three arbitrary bytes replace both images, so neither can be read as a picture.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        GameActivity game = open(PlayLevel.level("animals", CAT)).get();
        // The unreadable level closes itself and starts a new game intent.
        assertTrue(AppRunner.runUntil(game::isFinishing, 10_000));
        Intent restart = shadowOf(game).getNextStartedActivity();

        GameActivity again = Robolectric.buildActivity(GameActivity.class, restart).setup().get();
        opened.add(again);

        // The restarted game closes as well but starts nothing, so the restart happens once.
        assertTrue(AppRunner.runUntil(again::isFinishing, 10_000));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A level with a texture, as the catalog makes an exclusive one (the stand-in catalog has none). */
    private static Level textured() {
        // Marked exclusive and unlocked before it is opened; its texture is read later from the
        // levels dir.
        Level level = new Level(WINTER, ".webp");
        level.setExclusive(true);
        level.setUnlocked(true);
        return level;
    }

    private ActivityController<? extends GameActivity> open(Level level) {
        ActivityController<? extends GameActivity> game = PlayLevel.open(main, level);
        // Recorded so teardown unregisters the game activity.
        opened.add(game.get());
        return game;
    }

    /** The region of another colour whose label lies farthest from the selected colour's. */
    private static RegionData otherThanSelected(GameActivity game, GameView view) {
        RegionData marked = PlayLevel.regionOf(view, selected(game));
        RegionData farthest = null;
        for (RegionData region : PlayLevel.regions(view)) {
            // Strict greater-than keeps the first of equally distant regions; the result is null
            // if every region has the selected colour.
            if (region.getColorId() != marked.getColorId() && (farthest == null
                    || distance(region, marked) > distance(farthest, marked))) {
                farthest = region;
            }
        }
        return farthest;
    }

    private static double distance(RegionData a, RegionData b) {
        // Euclidean distance between label cells, for example (0,0) to (3,4) gives 5.
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }

    private static ColorAdapter palette(GameActivity game) {
        // The palette is the game's RecyclerView adapter, cast to ColorAdapter.
        return (ColorAdapter) ((RecyclerView) game.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static int selected(GameActivity game) {
        // The selected id is the colour's ARGB value, the same form the drawn pixels take.
        return palette(game).getSelectedId();
    }
}
