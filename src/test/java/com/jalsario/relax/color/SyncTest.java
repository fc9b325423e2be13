/*
 * Robolectric tests of the app's progress sync against a local ContentServer that AppRunner starts
 * for each test. Most tests launch the app and wait until the first sync has registered and stored
 * a token. They then change local progress through LevelProgressStore or AppPrefs and check what
 * the server recorded and what came back into the store. Static app state is reset before and
 * after each test, and the host system property is cleared after the server stops.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Step;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.DialogSettings;

import app.export.AppPrefs;
import app.progress.LevelProgressStore;
import dialogs.LoadingDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Level key in folder/filename form; the store uses it to record a finished level, and sent()
     * looks for it as the "filename" value in posted bodies.
     */
    private static final String LEVEL = "animals/2019.05.01_10.00.00.000";

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before the server starts so each launch begins from whatever AppRunner resets, not
        // from singletons an earlier test filled.
        AppRunner.forgetStaticState();
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.forgetStaticState();
        server.stop();
        // Cleared after stop so no host value from this test is left for the next test class.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void theFirstSyncGetsA401RegistersAndRetriesThenKeepsTheToken() {
        launchAndSync();

        // Only the first three POSTs are compared; launchAndSync has already waited for at least
        // three, so subList cannot go out of range.
        assertEquals(List.of("POST /addFinishedLevels", "POST /register", "POST /addFinishedLevels"), posts().subList(0, 3));
        // The server keeps state under the token the app stored, so a non-null result shows
        // registration and storage agree.
        assertNotNull(server.getState(token()));
        LevelProgressStore.getInstance().finishLevel(LEVEL);
        assertTrue(AppRunner.runUntil(() -> sent(LEVEL), 30_000));
        // A second sync must send LEVEL, yet register still appears once, which shows the stored
        // token was reused.
        assertEquals(1, posts().stream().filter("POST /register"::equals).count());
    }

    @Test
    public void aSyncSendsTheFinishedLevelAndMergesTheAnswer() throws Exception {
        launchAndSync();
        // Another session of this account already holds more hints and an unlocked picture.
        post("/addFinishedLevels", token(),
                "{\"transactionCount\":50,\"hints\":40,\"unlockedLevels\":[\"flowers/2019.06.01_10.00.00.000\"]}");

        LevelProgressStore.getInstance().finishLevel(LEVEL);

        // Waits until the merged hint count of 40 has arrived and LEVEL has left the store's
        // finished list, meaning the sync completed.
        assertTrue(AppRunner.runUntil(() -> AppPrefs.getHintsCount() == 40 && !pending(LEVEL), 30_000));
        assertTrue(sent(LEVEL));
        // The unlocked picture from the server's answer becomes unlocked locally.
        assertTrue(LevelProgressStore.getInstance().isLevelUnlocked("flowers/2019.06.01_10.00.00.000"));
    }

    @Test
    public void levelsTheServerDeletedLeaveMyColoringsAndTheNewTodayClicks() {
        AppRunner.launch();
        LevelProgressStore store = LevelProgressStore.getInstance();
        store.addStep(LEVEL, new Step(10, 10));
        store.addNewTodayClicked(LEVEL);

        // The set also holds a level that was never stored; the call is expected to cope with
        // that.
        store.deleteLevelsData(Set.of(LEVEL, "flowers/2019.06.01_10.00.00.000"));

        // Deleting the levels' data empties the API singleton's level list and clears the
        // new-today flag for LEVEL.
        assertTrue(AmazonApi.getInstance().getLevels().isEmpty());
        assertFalse(store.isNewTodayClicked(LEVEL));
    }

    @Test
    public void theSettingsSyncLoaderClosesWhenTheSyncEnds() {
        MainActivity main = launchAndSync();
        main.findViewById(R.id.settingsIcon).performClick();
        // Gives the click time to show the settings dialog before it is looked for.
        AppRunner.idle(200);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogSettings && d.isShowing()));

        AppPrefs.savePlayGamesUser("player-1", "ann@example.com", "Ann");
        // Checked without running the looper, so the loader must show as soon as the user is
        // saved.
        assertTrue(loaderShowing());

        assertTrue(AppRunner.runUntil(() -> !loaderShowing(), 30_000));
        // The sync the loader waited for carried the saved player id in its body.
        assertTrue(server.lastBody("/addFinishedLevels").contains("\"playGamesId\":\"player-1\""));
    }

    private MainActivity launchAndSync() {
        MainActivity main = AppRunner.launch();
        // The message lists the POSTs seen so far, so a timeout shows how far registration got.
        assertTrue(String.valueOf(posts()), AppRunner.runUntil(() -> token() != null && posts().size() >= 3, 30_000));
        return main;
    }

    private boolean sent(String level) {
        // Plain substring match, so it relies on the body's JSON having no space after the colon,
        // as in "filename":"animals/...".
        return server.getReceivedBodies("/addFinishedLevels").stream().anyMatch(b -> b.contains("\"filename\":\"" + level + "\""));
    }

    private static boolean pending(String level) {
        // A level still in the store's finished list has not yet been acknowledged by a sync.
        return LevelProgressStore.getInstance().getFinishedLevels().stream().anyMatch(l -> level.equals(l.getFilename()));
    }

    private static boolean loaderShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    private static String token() {
        // Null until registration has stored a token under "api_token".
        return App.getInstance().getSecureStorage().getString("api_token", null);
    }

    private List<String> posts() {
        // Requests are recorded as "METHOD /path" strings in arrival order, so filtering on "POST"
        // keeps that order.
        return server.getRequests().stream().filter(r -> r.startsWith("POST")).collect(Collectors.toList());
    }

    private void post(String path, String token, String json) throws Exception {
        // Posts raw JSON as another session would, authenticated only by the X-Auth-Token header.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Auth-Token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the exchange; anything but 200 fails the test.
        assertEquals(200, connection.getResponseCode());
    }
}
