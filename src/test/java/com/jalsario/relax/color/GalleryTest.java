/*
 * Robolectric tests of the gallery pager. Each test opens the main screen through MainScreenRun,
 * which brings up a local content server and the loading and main activities, and closes it again
 * in try-with-resources. The tests then compare what the ViewPager and TabLayout show against the
 * level lists AmazonApi holds, and against the request lines the server recorded. The helpers turn
 * tabs, laid-out tiles and levels into lists of strings, so a whole page can be checked with one
 * equality.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.dialog.DialogCategories;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The gallery page: categories as tabs with their tiles, the categories dialog, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * File name of the level whose preview request the first test waits for; the path appends
     * ".1.0.png" to it.
     */
    private static final String FIRST_POPULAR = "animals/2019.05.01_10.00.00.000";

    @Test
    public void categoriesAreTabsWithTheCatalogsTiles() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            TabLayout tabs = run.root().findViewById(R.id.tabLayout);
            // The tab order is also the pager order: "Popular" is index 1, the start page checked
            // next, and "Nature" is index 5, the page the dialog test expects.
            assertEquals(Arrays.asList("New", "Popular", "Winter", "Animals", "Flowers", "Nature", "Mandalas", "Jigsaw"), tabTexts(tabs));

            // The start opens on the saved tab, popular at first.
            ViewPager pager = run.root().findViewById(R.id.mainViewPager);
            assertEquals(1, pager.getCurrentItem());
            // Tile file names are compared in layout order. files() maps a null level list to an
            // empty one, so a missing list expects a page with no tiles.
            assertEquals(files(AmazonApi.getInstance().getPopularLevels()), MainScreenRun.tileFiles(page(pager, 1)));
            assertEquals(files(AmazonApi.getInstance().getNewLevels()), MainScreenRun.tileFiles(page(pager, 0)));
            // Each tile asks the content host for its preview.
            assertTrue(AppRunner.runUntil(() -> run.server.getRequests().contains("GET /preview/" + FIRST_POPULAR + ".1.0.png"), 10_000));
        }
    }

    @Test
    public void theCategoriesDialogOpensACategory() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            run.root().findViewById(R.id.categoriesButton).performClick();
            AppRunner.idle(300);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof DialogCategories);

            RecyclerView names = dialog.findViewById(R.id.shopRecyclerView);
            View nature = null;
            // Only rows the RecyclerView has laid out are scanned, so "Nature" must be among them.
            // Otherwise nature stays null and the click below throws a NullPointerException. If
            // several rows match, the last one is kept.
            for (int i = 0; i < names.getChildCount(); i++) {
                if (((TextView) names.getChildAt(i).findViewById(R.id.title)).getText().toString().equals("Nature")) {
                    nature = names.getChildAt(i);
                }
            }
            nature.performClick();
            AppRunner.idle(500);

            assertFalse(dialog.isShowing());
            ViewPager pager = run.root().findViewById(R.id.mainViewPager);
            // Picking "Nature" must both close the dialog and move the pager to index 5, and the
            // selected tab must agree.
            assertEquals(5, pager.getCurrentItem());
            TabLayout tabs = run.root().findViewById(R.id.tabLayout);
            assertEquals("Nature", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        }
    }

    @Test
    public void pullToRefreshReloadsTheCatalog() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            ViewPager pager = run.root().findViewById(R.id.mainViewPager);
            // The cast holds only while the refresh layout is the pager's direct parent.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) pager.getParent();
            // The baseline makes the later check relative, since the start itself already fetched
            // the catalog.
            long loads = catalogLoads(run);

            // A finished pull turns the spinner on and calls the layout's listener (its end
            // animation does not run here, so the test calls it as the layout then does).
            refresh.setRefreshing(true);
            // The listener sits in a private field, so the lookup depends on that field's name
            // inside SwipeRefreshLayout.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

            // The app turning the spinner off marks the reload as finished. Exactly one more
            // catalog request must follow, and the popular page must still match AmazonApi's list.
            assertTrue(AppRunner.runUntil(() -> !refresh.isRefreshing(), 10_000));
            assertEquals(loads + 1, catalogLoads(run));
            assertEquals(files(AmazonApi.getInstance().getPopularLevels()), MainScreenRun.tileFiles(page(pager, 1)));
        }
    }

    /** The page at the position: the pager lays its pages side by side from the current one's. */
    private static View page(ViewPager pager, int position) {
        // The expected left edge is the scroll offset shifted by whole page widths. For example,
        // with scrollX 1080, width 1080 and current item 1, position 0 gives 1080 + (0 − 1) × 1080
        // = 0. Only pages the pager keeps attached can match; any other position ends in the
        // AssertionError.
        int left = pager.getScrollX() + (position - pager.getCurrentItem()) * pager.getWidth();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("page " + position + " not laid out");
    }

    private static long catalogLoads(MainScreenRun run) {
        // Counts exact matches of the catalog request line among everything the server recorded
        // since it started.
        return run.server.getRequests().stream().filter("GET /files_v5.json.gz"::equals).count();
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" instead of throwing.
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    private static List<String> files(List<Level> levels) {
        return levels == null ? Collections.emptyList() : levels.stream().map(Level::getFileName).collect(Collectors.toList());
    }
}
