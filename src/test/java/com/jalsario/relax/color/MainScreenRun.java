package com.jalsario.relax.color;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.view.PreviewView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/**
 * The main screen as the start opens it (AppRunner's loading run, then the MainActivity it starts),
 * kept by its controller so a test can close it again: a MainActivity left open stays subscribed
 * to the bus and would answer the next test's level clicks too.
 */
public final class MainScreenRun implements AutoCloseable {

    final ContentServer server;
    final ActivityController<MainActivity> controller;
    final MainActivity main;

    MainScreenRun() throws Exception {
        server = AppRunner.startServer();
        Intent intent = AppRunner.runLoading(Robolectric.buildActivity(LoadingActivity.class));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        AppRunner.idle(500);
    }

    View root() {
        return main.getWindow().getDecorView();
    }

    /** The laid-out level tiles under the view, in layout order. */
    public static List<PreviewView> tiles(View view) {
        List<PreviewView> tiles = new ArrayList<>();
        collect(view, tiles);
        return tiles;
    }

    static List<String> tileFiles(View view) {
        List<String> files = new ArrayList<>();
        for (PreviewView tile : tiles(view)) {
            files.add(tile.getLevel().getFileName());
        }
        return files;
    }

    /** Taps the tile showing the level, as a user does. */
    void tapTile(String fileName) {
        for (PreviewView tile : tiles(root())) {
            if (tile.getLevel().getFileName().equals(fileName)) {
                tile.findViewById(R.id.clickArea).performClick();
                return;
            }
        }
        throw new AssertionError("no tile for " + fileName);
    }

    private static void collect(View view, List<PreviewView> tiles) {
        if (view instanceof PreviewView) {
            if (((PreviewView) view).getLevel() != null) {
                tiles.add((PreviewView) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tiles);
            }
        }
    }

    @Override
    public void close() {
        controller.pause().stop().destroy();
        AppRunner.idle(100);
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }
}
