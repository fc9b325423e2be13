package com.jalsario.relax.color;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.Step;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.fragment.MyColoringFragment;
import com.jalsario.relax.color.ui.view.PreviewView;
import com.jalsario.relax.color.ui.view.ViewPagerItemMyColorings;

import java.util.ArrayList;
import java.util.List;

import app.progress.LevelProgressStore;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

/** The my-colorings tests' helper: pictures made the way the game makes them, and the my-colorings tab. */
final class MyColoringsScreen {

    static final String CAT = "animals/2019.05.01_10.00.00.000";
    static final String OWL = "animals/2019.05.02_10.00.00.000";
    static final String TULIP = "flowers/2019.06.01_10.00.00.000";

    private MyColoringsScreen() {
    }

    /**
     * Butterknife's click debounce is one static flag, re-enabled by a post to the main looper; a
     * test that ends between the two leaves every later click dead. Each test starts with it on.
     */
    static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The progress database is one singleton for the whole JVM while each test has a fresh app: a
     * test starts with it empty, as a new install does.
     */
    static void reset() {
        releaseScreens();
        enableClicks();
        LevelProgressStore.getInstance().clearAllData();
        // FileProvider keeps its roots per authority for the JVM; each test has new folders.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric never destroys the activities a test launched, so the screens of earlier tests
     * (LoadingActivity, MainActivity, their fragments, views and dialogs) stay registered on the
     * JVM-wide EventBus and answer this test's events: each start then reloads the catalog and
     * syncs once per earlier test. Those screens are unregistered; singletons stay.
     */
    static void releaseScreens() {
        try {
            java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            java.util.Map<?, ?> subscribers = (java.util.Map<?, ?>) field.get(EventBus.getDefault());
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof android.app.Activity || subscriber instanceof Fragment
                        || subscriber instanceof View || subscriber instanceof Dialog) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The catalog level of a picture the user has worked on. */
    static Level level(String file) {
        for (Level level : com.jalsario.relax.color.api.AmazonApi.getInstance().getLevels()) {
            if (level.getFileName().equals(file)) {
                return level;
            }
        }
        throw new AssertionError("not worked on: " + file);
    }

    /** A picture in progress: the game records each tap as a step. */
    static void paint(String file) {
        LevelProgressStore.getInstance().addStep(file, new Step(64, 64));
        LevelProgressStore.getInstance().addStep(file, new Step(10, 10));
    }

    /** A finished picture: its steps, then the game's finishLevel. */
    static void finish(String file) {
        paint(file);
        LevelProgressStore.getInstance().finishLevel(file);
    }

    /** Opens the my-colorings tab and waits for its pages. */
    static View open(MainActivity main) {
        main.findViewById(R.id.tab4).performClick();
        AppRunner.runUntil(() -> pages(main).size() == 2, 10_000);
        AppRunner.idle(500);
        return fragment(main).getView();
    }

    static MyColoringFragment fragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyColoringFragment) {
                return (MyColoringFragment) f;
            }
        }
        throw new AssertionError("no my colorings page");
    }

    /** The main screen's pager, the one that holds the four tabs' pages. */
    static androidx.viewpager2.widget.ViewPager2 mainPager(MainActivity main) {
        View view = fragment(main).getView();
        while (!(view instanceof androidx.viewpager2.widget.ViewPager2)) {
            view = (View) view.getParent();
        }
        return (androidx.viewpager2.widget.ViewPager2) view;
    }

    static List<ViewPagerItemMyColorings> pages(MainActivity main) {
        List<ViewPagerItemMyColorings> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyColoringFragment && f.getView() != null) {
                collect(f.getView(), ViewPagerItemMyColorings.class, pages);
            }
        }
        // In the pager's order: in progress, then finished.
        pages.sort(java.util.Comparator.comparingInt(View::getLeft));
        return pages;
    }

    /** The tiles of the my-colorings tab, by level file name. */
    static List<String> tileNames(View page) {
        List<PreviewView> tiles = new ArrayList<>();
        collect(page, PreviewView.class, tiles);
        List<String> names = new ArrayList<>();
        for (PreviewView tile : tiles) {
            Level level = tile.getLevel();
            names.add(level == null ? null : level.getFileName());
        }
        return names;
    }

    static PreviewView tile(MainActivity main, String file) {
        List<PreviewView> tiles = new ArrayList<>();
        collect(fragment(main).getView(), PreviewView.class, tiles);
        for (PreviewView tile : tiles) {
            if (tile.getLevel() != null && file.equals(tile.getLevel().getFileName())) {
                return tile;
            }
        }
        throw new AssertionError("no tile for " + file);
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!type.isInstance(dialog) || !dialog.isShowing()) {
            throw new AssertionError("expected a " + type.getSimpleName() + " showing, latest: " + dialog);
        }
        return type.cast(dialog);
    }

    /** A click as the user makes it, then the looper runs on. */
    static void click(View view) {
        view.performClick();
        AppRunner.idle(300);
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
