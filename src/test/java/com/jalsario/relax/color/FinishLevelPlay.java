package com.jalsario.relax.color;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.adapter.ColorAdapter;

import java.io.File;

import app.export.FileStorage;


import org.robolectric.Robolectric;

/** The finish-level tests' helper: opens a level as MainActivity does and plays it to its end by taps. */
final class FinishLevelPlay {

    private FinishLevelPlay() {
    }

    static Level catalogLevel(String fileName) {
        for (Category category : AmazonApi.getInstance().getCategories()) {
            for (Level level : category.getLevels()) {
                if (level.getFileName().equals(fileName)) {
                    return level;
                }
            }
        }
        throw new AssertionError("no level " + fileName);
    }

    /** Starts the game with the intent MainActivity's start-level handler builds, and waits for the palette. */
    static GameActivity open(MainActivity main, Level level) {
        GameActivity game = Robolectric.buildActivity(GameActivity.class, GameActivity.createIntent(main, level)).setup().get();
        if (!AppRunner.runUntil(() -> adapter(game) != null, 20_000)) {
            throw new AssertionError("level did not load: " + level.getFileName());
        }
        AppRunner.idle(1000);
        return game;
    }

    static ColorAdapter adapter(GameActivity game) {
        RecyclerView palette = game.findViewById(R.id.recyclerView);
        return palette == null ? null : (ColorAdapter) palette.getAdapter();
    }

    /** Taps the picture on a grid, pass after pass, until every colour is finished. */
    static void fillAll(GameActivity game) {
        View view = game.findViewById(R.id.gameView);
        ColorAdapter adapter = adapter(game);
        RecyclerView palette = game.findViewById(R.id.recyclerView);
        for (int pass = 0; pass < 20 && !adapter.isAllFinished(); pass++) {
            pickUnfinishedColour(palette);
            for (int y = 8; y < view.getHeight() && !adapter.isSelectedFinished(); y += 24) {
                for (int x = 8; x < view.getWidth() && !adapter.isSelectedFinished(); x += 24) {
                    tap(view, x, y);
                }
            }
        }
        AppRunner.idle(500);
        if (!adapter.isAllFinished()) {
            throw new AssertionError("level not finished by taps");
        }
    }

    /**
     * WinDialog saves its picture on an AsyncTask, whose thread runs in real time; share and
     * download do nothing until it is back on the main looper.
     */
    static void awaitSavedPicture() {
        File saved = new File(FileStorage.getImagesDir(), "image.png");
        if (!AppRunner.runUntil(() -> saved.length() > 0, 10_000)) {
            throw new AssertionError("the win picture was not saved");
        }
        AppRunner.runUntil(() -> false, 500);
    }

    /** Clicks the first unfinished colour of the palette, as a player picks the next colour. */
    private static void pickUnfinishedColour(RecyclerView palette) {
        for (int i = 0; i < palette.getChildCount(); i++) {
            ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) palette.getChildViewHolder(palette.getChildAt(i));
            if (holder.colorItem != null && !holder.colorItem.isFinished()) {
                holder.itemView.performClick();
                AppRunner.idle(100);
                return;
            }
        }
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppRunner.idle(30);
    }
}
