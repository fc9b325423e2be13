package com.jalsario.relax.color;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.DialogSharePictureType;
import com.jalsario.relax.color.ui.dialog.EventCompletedDialog;
import com.jalsario.relax.color.ui.dialog.LoginOfferDialog;
import com.jalsario.relax.color.ui.dialog.NewKeyDialog;
import com.jalsario.relax.color.ui.dialog.RateUsDialogV2;
import com.jalsario.relax.color.ui.dialog.UnlockEventDialog;
import com.jalsario.relax.color.ui.dialog.WinDialog;

import app.export.AchievementManager;
import app.export.AppPrefs;
import app.progress.LevelProgressStore;
import events.ColoringEventClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** A level played to its end is recorded, wins its dialog, and the main screen answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishLevelTest {

    /**
     * The catalog level most of the tests play; FinishLevelPlay.catalogLevel finds it by this file
     * name.
     */
    private static final String CAT = "animals/2019.05.01_10.00.00.000";

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test's launch, so the app loads its catalog and sends finished
        // levels to this server.
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void finishingALevelRecordsItAndOpensTheWinDialog() throws Exception {
        MainActivity main = AppRunner.launch();
        GameActivity game = FinishLevelPlay.open(main, FinishLevelPlay.catalogLevel(CAT));

        FinishLevelPlay.fillAll(game);

        WinDialog win = latest(WinDialog.class);
        assertTrue(LevelProgressStore.getInstance().isLevelFinished(CAT));
        // Waits up to 30 s for the last /addFinishedLevels body to name the level; String.valueOf
        // turns a missing body into "null" so the check stays false instead of throwing.
        assertTrue(AppRunner.runUntil(() -> String.valueOf(server.lastBody("/addFinishedLevels")).contains(CAT), 30_000));
        // One picture key for this first win. Achievement 0's progress is checked at 1 only as
        // this test's expected count.
        assertEquals(1, AppPrefs.getPictureKeysCount());
        assertEquals(1, AchievementManager.getProgress(0));
        assertNotNull(((ImageView) win.findViewById(R.id.previewView)).getDrawable());
        AppRunner.idle(2000);
        // The bar is read after a 2 s idle and shows 100 per picture key: 1 key gives 100.
        assertEquals(100, ((ProgressBar) win.findViewById(R.id.keysProgressBar)).getProgress());

        AppRunner.tappable(win, R.id.continueButton).performClick();
        AppRunner.idle(500);

        // Continue finishes GameActivity, and the main screen then shows LoginOfferDialog.
        assertTrue(game.isFinishing());
        assertTrue(latest(LoginOfferDialog.class).isShowing());
    }

    @Test
    public void theThirdPictureKeyShowsTheNewKeyDialog() throws Exception {
        MainActivity main = AppRunner.launch();
        // The preset count of 2 makes this win the third picture key; the key balance is read
        // before play to compare afterwards.
        AppPrefs.getPreferences().edit().putInt("pictureKeysCount", 2).apply();
        int keys = AppPrefs.getKeysCount();
        GameActivity game = FinishLevelPlay.open(main, FinishLevelPlay.catalogLevel(CAT));

        FinishLevelPlay.fillAll(game);
        WinDialog win = latest(WinDialog.class);
        FinishLevelPlay.awaitSavedPicture();
        AppRunner.idle(2000);
        // Three picture keys give 300 on the bar (100 each).
        assertEquals(300, ((ProgressBar) win.findViewById(R.id.keysProgressBar)).getProgress());
        AppRunner.tappable(win, R.id.continueButton).performClick();
        AppRunner.idle(500);

        assertTrue(latest(NewKeyDialog.class).isShowing());
        // The third picture key converts into one key, shown by NewKeyDialog.
        assertEquals(keys + 1, AppPrefs.getKeysCount());
    }

    @Test
    public void finishingAnEventsLastLevelShowsItsBadge() throws Exception {
        MainActivity main = AppRunner.launch();
        ColoringEvent winter = event("event2");
        // The event click goes through EventBus as a main-screen event would, opening
        // UnlockEventDialog for event2.
        EventBus.getDefault().post(new ColoringEventClickEvent(winter));
        AppRunner.idle(500);
        latest(UnlockEventDialog.class).findViewById(R.id.unlockButton).performClick();
        AppRunner.idle(500);

        // Every level of the event is played in turn, each in its own GameActivity, and continued
        // past its win dialog.
        for (Level level : winter.getLevels()) {
            GameActivity game = FinishLevelPlay.open(main, level);
            FinishLevelPlay.fillAll(game);
            if (ShadowDialog.getLatestDialog() instanceof RateUsDialogV2) {
                // The second finished level asks for a rating first; "no" goes on to the win dialog.
                latest(RateUsDialogV2.class).findViewById(R.id.rateNoBtn).performClick();
                AppRunner.idle(200);
            }
            AppRunner.tappable(latest(WinDialog.class), R.id.continueButton).performClick();
            AppRunner.idle(500);
        }

        // After the last level the badge dialog shows, the badge is recorded in AppPrefs, and its
        // icon loads within 10 s.
        EventCompletedDialog badge = latest(EventCompletedDialog.class);
        assertTrue(badge.isShowing());
        assertTrue(AppPrefs.isEventBadgeUnlocked("event2"));
        ImageView icon = badge.findViewById(R.id.eventBadge);
        assertTrue(AppRunner.runUntil(() -> icon.getDrawable() != null, 10_000));
    }

    @Test
    public void winDialogShareOffersTheGifOrPictureChoiceWhenVideoGenerationIsOn() throws Exception {
        MainActivity main = AppRunner.launch();
        GameActivity game = FinishLevelPlay.open(main, FinishLevelPlay.catalogLevel(CAT));
        FinishLevelPlay.fillAll(game);
        WinDialog win = latest(WinDialog.class);
        // Share does nothing until the saved picture is back on the main looper, hence the wait
        // before the tap.
        FinishLevelPlay.awaitSavedPicture();

        AppRunner.tappable(win, R.id.shareButton).performClick();
        AppRunner.idle(200);

        assertTrue(latest(DialogSharePictureType.class).isShowing());
    }

    @Test
    public void winDialogSavesThePictureToTheGalleryOnceThePermissionIsGranted() throws Exception {
        MainActivity main = AppRunner.launch();
        GameActivity game = FinishLevelPlay.open(main, FinishLevelPlay.catalogLevel(CAT));
        FinishLevelPlay.fillAll(game);
        WinDialog win = latest(WinDialog.class);
        FinishLevelPlay.awaitSavedPicture();

        AppRunner.tappable(win, R.id.downloadButton).performClick();
        // The download button asks for WRITE_EXTERNAL_STORAGE. Robolectric shows no permission
        // prompt, so the grant is applied to the shadow and the result is delivered to the
        // activity by hand.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(App.getInstance()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        game.onRequestPermissionsResult(9247, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppRunner.idle(100);
        // Picking the PNG option saves to the gallery, and the test then checks the completion
        // toast's text.
        latest(DialogSharePictureType.class).findViewById(R.id.pngPicture).performClick();
        AppRunner.idle(100);

        assertEquals(App.getInstance().getString(R.string.download_completed_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks up the event in the catalog loaded from the server; an unknown id fails the test with
     * its name.
     */
    private static ColoringEvent event(String id) {
        for (ColoringEvent event : AmazonApi.getInstance().getEvents()) {
            if (event.getId().equals(id)) {
                return event;
            }
        }
        throw new AssertionError("no event " + id);
    }

    /**
     * Fails with the actual latest dialog in the message when it is not of the expected type, so a
     * wrong dialog is named in the failure.
     */
    private static <T extends Dialog> T latest(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("latest dialog: " + dialog, type.isInstance(dialog));
        return type.cast(dialog);
    }
}
