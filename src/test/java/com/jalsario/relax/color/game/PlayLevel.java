package com.jalsario.relax.color.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalsario.relax.color.AppRunner;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import coloring.RegionData;
import coloring.Vec2;
import events.StartFreeLevelEvent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a level as the main screen's start-level handler does, and touches the game view. */
final class PlayLevel {

    private PlayLevel() {
    }

    static Level level(String folder, String fileName) {
        for (Category category : AmazonApi.getInstance().getCategories()) {
            if (category.getFolder().equals(folder)) {
                for (Level level : category.getLevels()) {
                    if (level.getFileName().equals(fileName)) {
                        return level;
                    }
                }
            }
        }
        throw new AssertionError("no level " + fileName);
    }

    /** Posts the start of a free level to the main screen and builds the activity it starts. */
    static ActivityController<? extends GameActivity> open(MainActivity main, Level level) {
        EventBus.getDefault().post(new StartFreeLevelEvent(level));
        Intent intent = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends GameActivity> type = (Class<? extends GameActivity>) classOf(intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the looper until the level's map is on the game view (the progress overlay gone). */
    static boolean loaded(GameActivity game) {
        View progress = game.findViewById(R.id.progressRoot);
        boolean shown = AppRunner.runUntil(() -> progress.getVisibility() == View.GONE, 20_000);
        // The first game's tutorial hint zooms in for 1.5 s after a 0.5 s wait; touches wait for it.
        AppRunner.idle(3000);
        return shown;
    }

    /** The first region of the colour. */
    static RegionData regionOf(GameView view, int color) {
        for (RegionData region : regions(view)) {
            if (region.getColorId() == color) {
                return region;
            }
        }
        throw new AssertionError("no region of colour " + Integer.toHexString(color));
    }

    @SuppressWarnings("unchecked")
    static List<RegionData> regions(GameView view) {
        return (List<RegionData>) field(view, "areas");
    }

    /** What the view shows at the region's label, once its bitmap is refreshed. */
    static int shownAt(GameView view, RegionData region) {
        AppRunner.idle(500);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float[] at = onScreen(view, region);
        return bitmap.getPixel((int) at[0], (int) at[1]);
    }

    static GameView view(GameActivity game) {
        return game.findViewById(R.id.gameView);
    }

    /** Puts a finger down on the region's label and lifts it. */
    static void tap(GameView view, RegionData region) {
        float[] at = onScreen(view, region);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** Puts a finger down on the region's label, holds it for the given time and lifts it. */
    static void press(GameView view, RegionData region, long millis) {
        float[] at = onScreen(view, region);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        AppRunner.idle(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** A first finger down at (x, y), a second beside it, both spreading from one distance to another. */
    static void pinch(GameView view, float x, float y, float from, float to) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_DOWN, 1, x, y, 0));
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_DOWN | second, 2, x, y, from));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(fingers(now + 20 * i, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * i / 5));
        }
        view.dispatchTouchEvent(fingers(now + 120, MotionEvent.ACTION_POINTER_UP | second, 2, x, y, to));
        view.dispatchTouchEvent(fingers(now + 140, MotionEvent.ACTION_UP, 1, x, y, 0));
    }

    private static MotionEvent fingers(long down, int action, int count, float x, float y, float apart) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + i * apart;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, down, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The region's label cell in view coordinates, through the view's zoom and offset. */
    static float[] onScreen(GameView view, RegionData region) {
        float zoom = (float) field(view, "zoom");
        Vec2 offset = (Vec2) field(view, "offset");
        return new float[]{(region.getX() + 0.5f) * zoom + offset.x, (region.getY() + 0.5f) * zoom + offset.y};
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
