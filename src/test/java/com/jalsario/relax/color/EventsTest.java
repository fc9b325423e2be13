package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.DialogEventInfo;
import com.jalsario.relax.color.ui.dialog.DialogLockedEvent;
import com.jalsario.relax.color.ui.dialog.EventCompletedDialog;
import com.jalsario.relax.color.ui.dialog.UnlockEventDialog;
import com.jalsario.relax.color.ui.fragment.EventFragment;
import com.jalsario.relax.color.ui.view.PreviewView;
import com.jalsario.relax.color.worker.ClearEventMusicWorker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import app.export.AppPrefs;
import app.export.SoundManager;
import app.progress.LevelProgressStore;
import events.LevelFinishedEvent;
import server.ContentServer;

/**
 * The events tab: the catalog's events (newyear and winter free, autumn for 2 keys; a new player
 * has 5), the locked-event dialog, the unlock with keys, the event screen and its music.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EventsTest {

    /**
     * The autumn card's position in list: the third of three cards, and the only locked one.
     */
    private static final int AUTUMN = 2;

    private ContentServer server;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openEventsTab() throws Exception {
        server = AppRunner.startServer();
        // WorkManager is reset before launch so it initialises from this test's App; otherwise the
        // music test's WorkManager.getInstance(main) would use the JVM's first App and its files.
        DailyEventsHelper.resetWorkManager();
        main = DailyEventsHelper.launch();
        // The tab is opened last, once the activity exists, and the same list field is read by
        // every test and by lock() and unlockAutumn().
        list = DailyEventsHelper.openTab(main, DailyEventsHelper.EVENTS_TAB).findViewById(R.id.recyclerView);
    }

    @After
    public void stopServer() {
        // Stopped first, so a player started by the music test does not keep playing into the next
        // test.
        SoundManager.stopMusic();
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void eventsTabShowsTheCatalogsEventsWithTheirLocks() {
        assertEquals(3, list.getChildCount());
        // Each of the three cards shows 0/2: nothing is finished after launch cleared the
        // database.
        for (int i = 0; i < 3; i++) {
            assertEquals("0/2", ((TextView) list.getChildAt(i).findViewById(R.id.progressText)).getText().toString());
        }
        // The two free events show no lock; autumn shows its lock with a price of 2 keys.
        assertEquals(View.INVISIBLE, lock(0));
        assertEquals(View.INVISIBLE, lock(1));
        assertEquals(View.VISIBLE, lock(AUTUMN));
        assertEquals("2", ((TextView) list.getChildAt(AUTUMN).findViewById(R.id.lockKeys)).getText().toString());
    }

    @Test
    public void anEventThePlayerLacksKeysForShowsTheLockedDialog() {
        // One key, one short of autumn's 2, so the card opens DialogLockedEvent instead of
        // UnlockEventDialog, and the balance must be left at 1.
        AppPrefs.setKeysCount(1);

        DailyEventsHelper.click(list.getChildAt(AUTUMN).findViewById(R.id.eventRoot));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLockedEvent);
        assertTrue(dialog.isShowing());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.keys)).getText().toString());
        assertNull(eventScreen());
        assertEquals(1, AppPrefs.getKeysCount());
    }

    @Test
    public void anAffordableEventIsUnlockedWithKeysAndOpensOnceWithItsLevels() {
        // Launch left the device with no network; connecting Wi-Fi here lets the unlock start its
        // sync.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The sync's request is sent as soon as the unlock starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        unlockAutumn();

        EventFragment screen = eventScreen();
        // A new player's 5 keys minus autumn's 2 gives 3. The single back-stack entry shows that
        // the event screen was opened only once.
        assertEquals(3, AppPrefs.getKeysCount());
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Autumn", ((TextView) screen.getView().findViewById(R.id.title)).getText().toString());
        // The event screen's tiles, read by levels(), are autumn's two levels in catalog order.
        assertEquals(List.of("event_autumn/2026.11.01_10.00.00.000", "event_autumn/2026.11.02_10.00.00.000"),
                levels().stream().map(Level::getFileName).collect(Collectors.toList()));
        // The info dialog appears on top of the event screen the first time it opens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEventInfo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The unlock's sync sent the lowered balance, so the server's answer keeps it.
        assertTrue(AppRunner.runUntil(() -> LevelProgressStore.getInstance().getUnlockedEventIds().isEmpty(), 10_000));
        assertEquals(3, AppPrefs.getKeysCount());
    }

    @Test
    public void backReturnsToTheListAndTheInfoShowsOnlyTheFirstTime() {
        unlockAutumn();
        // The info dialog is dismissed so the event screen's back button can be clicked.
        ShadowDialog.getLatestDialog().dismiss();

        DailyEventsHelper.click(eventScreen().getView().findViewById(R.id.backButton));
        assertNull(eventScreen());
        // The event screen's container is hidden again, so the list is what shows.
        assertEquals(View.GONE, main.findViewById(R.id.fragmentContainer).getVisibility());

        // The info dialog is kept so the reopening can be shown to create no new dialog: no unlock
        // offer for the unlocked card and no second info.
        Dialog info = ShadowDialog.getLatestDialog();
        DailyEventsHelper.click(list.getChildAt(AUTUMN).findViewById(R.id.eventRoot));
        assertTrue(eventScreen() != null);
        assertEquals(info, ShadowDialog.getLatestDialog());
        // Reopening an unlocked event must not charge keys again: still 5 - 2 = 3.
        assertEquals(3, AppPrefs.getKeysCount());
    }

    /** FeatureFragment rebinds its cards when an event is unlocked. */
    @Test
    public void theUnlockedEventsCardLosesItsLock() {
        unlockAutumn();
        ShadowDialog.getLatestDialog().dismiss();
        DailyEventsHelper.click(eventScreen().getView().findViewById(R.id.backButton));

        assertEquals(View.INVISIBLE, lock(AUTUMN));
    }

    /** The music is downloaded; closing the screen (again) leaves one clean-up worker waiting. */
    @Test
    public void closingTheEventScreenSchedulesOneMusicCleanUp() throws Exception {
        // The unlock downloads the event's music to this file in the app's files directory; the
        // test waits up to 10 s for it before closing the screen.
        File music = new File(main.getFilesDir(), "event_event1.mp3");
        unlockAutumn();
        assertTrue(AppRunner.runUntil(music::exists, 10_000));
        ShadowDialog.getLatestDialog().dismiss();
        DailyEventsHelper.click(eventScreen().getView().findViewById(R.id.backButton));
        // Close, reopen, close: each close requests a clean-up, so this order produces two
        // requests under the event's tag.
        DailyEventsHelper.click(list.getChildAt(AUTUMN).findViewById(R.id.eventRoot));
        DailyEventsHelper.click(eventScreen().getView().findViewById(R.id.backButton));

        List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosByTag("event_music_event1").get();
        // Sorting uses the enum's order, in which ENQUEUED comes before CANCELLED, so the check
        // holds whatever order WorkManager returns; exactly one of the two requests is still
        // waiting and the other is cancelled.
        List<WorkInfo.State> states = work.stream().map(WorkInfo::getState).sorted().collect(Collectors.toList());
        assertEquals(List.of(WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED), states);
        // work.get(0) is from the unsorted list; WorkManager tags each request with its worker's
        // class name, so this shows the request runs ClearEventMusicWorker.
        assertTrue(work.get(0).getTags().contains(ClearEventMusicWorker.class.getName()));
    }

    /** With music on, an event whose music is downloaded plays it until its screen closes. */
    @Test
    public void anEventsDownloadedMusicPlaysWhileItsScreenIsOpen() throws Exception {
        List<DataSource> tracks = new ArrayList<>();
        // Each general track gets an empty file registered with the media shadow, so the players
        // can play them and playing() can compare data sources.
        for (int track : SoundManager.getPlayTracks()) {
            tracks.add(playable(AmazonApi.MUSIC_FILENAME + track + ".mp3"));
        }
        DataSource music = playable("event_event1.mp3");
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded in order, so playing() can take the
        // newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppPrefs.setMusicEnabled(true);
        // Music is turned on and SoundManager prepared before the unlock, so opening the event
        // screen changes a running soundtrack.
        SoundManager.prepare();

        unlockAutumn();
        // While the event screen is open, the newest player plays the event's downloaded file.
        assertEquals(music, playing(players));

        ShadowDialog.getLatestDialog().dismiss();
        DailyEventsHelper.click(eventScreen().getView().findViewById(R.id.backButton));
        // After back, the newest player plays one of the general tracks again.
        assertTrue(tracks.contains(playing(players)));
    }

    /** An event unlocked with keys is one whose badge the player can win by finishing it. */
    @Test
    public void finishingAnUnlockedEventAwardsItsBadge() {
        unlockAutumn();
        ShadowDialog.getLatestDialog().dismiss();
        List<Level> levels = levels();
        for (Level level : levels) {
            // Every level is marked finished in the store directly, without playing it.
            LevelProgressStore.getInstance().finishLevel(level.getFileName());
        }

        // Posted sticky, so a subscriber registered after the post still receives it; the idle
        // lets the main looper show the dialog.
        EventBus.getDefault().postSticky(new LevelFinishedEvent(levels.get(1), false));
        AppRunner.idle(500);

        // Any shown dialog is searched, not just the latest, because another dialog may have
        // opened after the badge.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof EventCompletedDialog && d.isShowing()));
    }

    private void unlockAutumn() {
        DailyEventsHelper.click(list.getChildAt(AUTUMN).findViewById(R.id.eventRoot));
        // The card is affordable (5 keys against 2), so its click must open UnlockEventDialog.
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockEventDialog);
        DailyEventsHelper.click(unlock.findViewById(R.id.unlockButton));
        // The unlock button must close the dialog; the event screen and its info dialog follow.
        assertFalse(unlock.isShowing());
    }

    private DataSource playable(String name) throws IOException {
        File file = new File(main.getFilesDir(), name);
        // createNewFile returns false if the file already exists, so each name must be new in this
        // test's files directory.
        assertTrue(file.createNewFile());
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        // The shadow plays only data sources that have registered media info; this one has a 60000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return source;
    }

    /** What the newest player plays. */
    private static DataSource playing(List<MediaPlayer> players) {
        // The last player in the list is the newest; it must be started, or the source returned
        // would not be what is heard.
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return player.getDataSource();
    }

    private int lock(int position) {
        return list.getChildAt(position).findViewById(R.id.lockContainer).getVisibility();
    }

    private EventFragment eventScreen() {
        // Returns null when the container holds no fragment or one that is not an EventFragment,
        // which is how tests check that the event screen closed.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return fragment instanceof EventFragment ? (EventFragment) fragment : null;
    }

    /** The levels the event screen's tiles show. */
    private List<Level> levels() {
        // Tiles are read in on-screen order; only laid-out children are counted, which the h1200dp
        // qualifier keeps to the whole list.
        RecyclerView tiles = eventScreen().getView().findViewById(R.id.recyclerView);
        List<Level> levels = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            levels.add(((PreviewView) tiles.getChildAt(i).findViewById(R.id.previewView)).getLevel());
        }
        return levels;
    }
}
