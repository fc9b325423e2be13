package com.jalsario.relax.color;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/**
 * The start (README): the stand-in server, the launcher activity under App, the main looper until
 * the main screen shows, and a PNG of each screen in target/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = AppRunner.startServer();
        try {
            ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class);
            Intent main = AppRunner.runLoading(loading);
            System.out.println("Loading screen: " + AppRunner.snapshot(loading.get(), "loading-screen"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // Picasso hands the tiles' previews back a little after the screen shows.
            View screen = activity.getWindow().getDecorView();
            AppRunner.runUntil(() -> MainScreenRun.tiles(screen).stream()
                    .filter(tile -> tile.getGlobalVisibleRect(new Rect()))
                    .allMatch(tile -> shows(tile, R.id.imageViewForeground) || shows(tile, R.id.imageViewResult)), 10_000);
            System.out.println("Main screen: " + AppRunner.snapshot(activity, "main-screen"));
        } finally {
            server.stop();
        }
    }

    /** Picasso shows a loaded picture in its own drawable, and its placeholder as it is. */
    private static boolean shows(View tile, int image) {
        Drawable drawable = ((ImageView) tile.findViewById(image)).getDrawable();
        return drawable != null && drawable.getClass().getSimpleName().equals("PicassoDrawable");
    }
}
