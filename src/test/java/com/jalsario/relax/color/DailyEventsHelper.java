package com.jalsario.relax.color;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkManagerImpl;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.db.AppDatabase;
import com.jalsario.relax.color.ui.activity.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/**
 * The daily and events tests' helpers: a stand-in server whose catalog dates the daily pictures around today
 * (stubs/content with its files_v5.json rewritten), and the pages of the main screen's tabs.
 */
final class DailyEventsHelper {

    static final int DAILY_TAB = 1;
    static final int EVENTS_TAB = 2;

    private DailyEventsHelper() {
    }

    /** yyyy.MM.dd of today moved by the given days (and months). */
    static String date(int months, int dayOfMonth) {
        LocalDate month = LocalDate.now().withDayOfMonth(1).plusMonths(months);
        return month.withDayOfMonth(dayOfMonth).format(DateTimeFormatter.ofPattern("yyyy.MM.dd", Locale.US));
    }

    static String today(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy.MM.dd", Locale.US));
    }

    /** A copy of stubs/content whose catalog has the given daily pictures. */
    static Path content(Map<String, String> daily) throws IOException {
        Path content = Files.createTempDirectory("content");
        Path stubs = Paths.get(ContentServer.DEFAULT_CONTENT).toAbsolutePath();
        try (DirectoryStream<Path> entries = Files.newDirectoryStream(stubs)) {
            for (Path entry : entries) {
                if (!entry.getFileName().toString().equals("files_v5.json")) {
                    Files.createSymbolicLink(content.resolve(entry.getFileName()), entry);
                }
            }
        }
        setDaily(content, daily);
        return content;
    }

    /** Starts the stand-in server over that content and points the app at it. */
    static ContentServer startServer(Path content) throws IOException {
        ContentServer server = new ContentServer(0, content);
        server.start();
        System.setProperty(HostSetting.PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Rewrites the served catalog's daily pictures. */
    static void setDaily(Path content, Map<String, String> daily) throws IOException {
        Gson gson = new Gson();
        Path stubs = Paths.get(ContentServer.DEFAULT_CONTENT, "files_v5.json");
        JsonObject catalog = gson.fromJson(new String(Files.readAllBytes(stubs), StandardCharsets.UTF_8), JsonObject.class);
        catalog.add("daily", gson.toJsonTree(daily));
        Files.write(content.resolve("files_v5.json"), gson.toJson(catalog).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The start (AppRunner.launch) with nothing left by earlier tests: no progress in the database
     * (a singleton for the whole JVM), and Butterknife's click debouncing let go of. The device
     * reports no network, so no sync runs: the keys and unlocked events stay the device's own
     * (a sync answer can only raise them) and no sync of this test lands in a later one.
     */
    static MainActivity launch() throws ReflectiveOperationException {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        AppDatabase.getDatabase().clearAllTables();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return AppRunner.launch();
    }

    /**
     * Lets WorkManager initialise again, from this test's App (it keeps its first instance, and so
     * the first test's App and files, for the whole JVM).
     */
    static void resetWorkManager() throws ReflectiveOperationException {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A user's tap: the click, then the main looper runs (and lets the next debounced click through). */
    static void click(View view) {
        view.performClick();
        AppRunner.idle(500);
    }

    /** Clicks the tab bar's tab and returns its page's view once shown. */
    static View openTab(MainActivity main, int tab) {
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        click(main.findViewById(tabs[tab]));
        AppRunner.idle(500);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + tab);
        return page.getView();
    }
}
