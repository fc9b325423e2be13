package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.PremiumDialog;
import com.jalsario.relax.color.ui.view.PreviewView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.progress.LevelProgressStore;
import server.ContentServer;

/** The daily tab: the pictures up to today by month, today's card, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DailyTest {

    /**
     * Captured when each test instance is built, so stopServer can undo the th-TH default set by
     * todayIsFoundUnderALocaleWithAnotherCalendar; otherwise every later test in the same JVM
     * would run under that locale.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Kept so pullToRefreshReloadsTheDays can rewrite this directory's files_v5.json while the
     * server is still serving from it.
     */
    private Path content;
    private ContentServer server;

    /** Today, two days of last month and tomorrow. */
    @Before
    public void startServer() throws Exception {
        // Insertion order here is not date order (last month's 2nd, today, last month's 15th,
        // tomorrow), so the newest-first order the tests expect cannot come from the catalog's own
        // order.
        Map<String, String> daily = new LinkedHashMap<>();
        daily.put(DailyEventsHelper.date(-1, 2), "daily/2019.08.01_10.00.00.000");
        daily.put(DailyEventsHelper.today(0), "daily/2019.08.03_10.00.00.000");
        daily.put(DailyEventsHelper.date(-1, 15), "daily/2019.08.02_10.00.00.000");
        // Tomorrow's picture is in the catalog but after today, so the tab must leave it out,
        // which is why only five rows are expected.
        daily.put(DailyEventsHelper.today(1), "daily/2019.08.04_10.00.00.000");
        content = DailyEventsHelper.content(daily);
        // The server must start before any launch, because DailyEventsHelper.startServer is what
        // sets HostSetting.PROPERTY to the server's address.
        server = DailyEventsHelper.startServer(content);
    }

    @After
    public void stopServer() {
        Locale.setDefault(locale);
        server.stop();
        // Cleared so a later test does not send its requests to this test's stopped server.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void dailyTabShowsTheDaysUpToTodayByMonthNewestFirst() throws Exception {
        MainActivity main = DailyEventsHelper.launch();

        RecyclerView list = DailyEventsHelper.openTab(main, DailyEventsHelper.DAILY_TAB).findViewById(R.id.recyclerView);

        String thisMonth = LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.US);
        String lastMonth = LocalDate.now().minusMonths(1).getMonth().getDisplayName(TextStyle.FULL, Locale.US);
        // Expected rows: today's card, this month's header with no day under it (today's picture
        // is on the card and tomorrow's is dropped), last month's header, then its 15th and 2nd,
        // newest first.
        List<String> rows = rows(list);
        assertEquals(5, rows.size());
        assertEquals("today daily/2019.08.03_10.00.00.000", rows.get(0));
        // Only the start is checked, since the header may carry more text after the month name.
        assertTrue(rows.get(1), rows.get(1).startsWith("month " + thisMonth));
        assertTrue(rows.get(2), rows.get(2).startsWith("month " + lastMonth));
        assertEquals("15 daily/2019.08.02_10.00.00.000", rows.get(3));
        assertEquals("2 daily/2019.08.01_10.00.00.000", rows.get(4));
    }

    @Test
    public void todaysCardUnlocksTodaysPictureAndOpensIt() throws Exception {
        MainActivity main = DailyEventsHelper.launch();
        RecyclerView list = DailyEventsHelper.openTab(main, DailyEventsHelper.DAILY_TAB).findViewById(R.id.recyclerView);

        // Row 0 is today's card. The shadow records the started activity instead of running it, so
        // getNextStartedActivity returns the intent the click built.
        DailyEventsHelper.click(list.getChildAt(0).findViewById(R.id.dailyClickArea));

        assertTrue(LevelProgressStore.getInstance().isLevelUnlocked("daily/2019.08.03_10.00.00.000"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheDays() throws Exception {
        MainActivity main = DailyEventsHelper.launch();
        View page = DailyEventsHelper.openTab(main, DailyEventsHelper.DAILY_TAB);
        Map<String, String> daily = new LinkedHashMap<>();
        daily.put(DailyEventsHelper.today(0), "daily/2019.08.03_10.00.00.000");
        daily.put(DailyEventsHelper.date(-1, 20), "daily/2019.08.04_10.00.00.000");
        // Written after the tab has loaded, so the new map can only reach the screen through a
        // refresh. Expected after it: card, this month's header, last month's header, then the
        // 20th at row 3, four rows in all.
        DailyEventsHelper.setDaily(content, daily);

        SwipeRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        pull(refresh);
        // The result of runUntil is not checked here; the assertFalse below is what fails if the
        // refresh never ends within 10 s.
        AppRunner.runUntil(() -> !refresh.isRefreshing(), 10_000);

        List<String> rows = rows(page.findViewById(R.id.recyclerView));
        assertFalse(refresh.isRefreshing());
        assertEquals(4, rows.size());
        assertEquals("20 daily/2019.08.04_10.00.00.000", rows.get(3));
    }

    /** A day tile that is neither today's nor unlocked asks for premium, as a gallery tile does. */
    @Test
    public void aPastDayTileAsksForPremiumAsTheGalleryDoes() throws Exception {
        MainActivity main = DailyEventsHelper.launch();
        RecyclerView list = DailyEventsHelper.openTab(main, DailyEventsHelper.DAILY_TAB).findViewById(R.id.recyclerView);

        // Row 3 is last month's 15th (see the first test's order). It is not today's, and launch
        // cleared the database, so it is locked; the click must open PremiumDialog and start no
        // activity.
        DailyEventsHelper.click(list.getChildAt(3).findViewById(R.id.clickArea));

        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The yyyy.MM.dd keys are compared with today's date written the same way, whatever the locale. */
    @Test
    public void todayIsFoundUnderALocaleWithAnotherCalendar() throws Exception {
        // Set before launch so the app formats today under this locale, while the catalog keys
        // were written by the helper with Locale.US.
        Locale.setDefault(new Locale("th", "TH"));
        MainActivity main = DailyEventsHelper.launch();

        RecyclerView list = DailyEventsHelper.openTab(main, DailyEventsHelper.DAILY_TAB).findViewById(R.id.recyclerView);

        List<String> rows = rows(list);
        assertEquals("today daily/2019.08.03_10.00.00.000", rows.get(0));
        // Tomorrow's picture must still be left out, so the date comparison has to see the key as
        // later than today under this locale as well.
        assertFalse(rows.toString(), rows.toString().contains("2019.08.04"));
    }

    /** What each row shows: today's card, a month header or a day with its picture. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows the RecyclerView has laid out, so every row is read only
        // while all of them fit; the class's h1200dp qualifier gives that height.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            PreviewView preview = row.findViewById(R.id.previewView);
            // The test order matters: a view with dateTextView marks today's card, a row without a
            // previewView is a month header, and anything else is a day tile.
            if (row.findViewById(R.id.dateTextView) != null) {
                rows.add("today " + preview.getLevel().getFileName());
            } else if (preview == null) {
                rows.add("month " + ((TextView) row.findViewById(R.id.title)).getText());
            } else {
                rows.add(((TextView) row.findViewById(R.id.day)).getText() + " " + preview.getLevel().getFileName());
            }
        }
        return rows;
    }

    /**
     * A finger pulling the list down from its top: the spinner shows, then the refresh listener
     * runs, as it does when the spinner's view animation ends (view animations advance only as
     * frames are drawn, which Robolectric does not do).
     */
    private static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        long time = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The finger goes down near the top (y 10) in the horizontal centre, at the same time base
        // for every event of the gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves, 20 px apart down to y 600, with event times rising by the same amounts, so
        // the drag reads as a steady pull well past the refresh trigger.
        for (int y = 20; y <= 600; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // Releasing past the trigger must have started the spinner before the listener is called
        // by hand.
        assertTrue(refresh.isRefreshing());
        // The refresh listener is read from SwipeRefreshLayout's private mListener field because
        // the layout itself would call it only when the spinner's animation ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
