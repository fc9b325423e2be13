package com.jalsario.relax.color;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.internal.DebouncingOnClickListener;

import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;
import startup.AppInitializer;

/** Does the host's part for the tests and the start: the stand-in server, the launch, the looper. */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the stand-in server on a free port and points the app's hosts at it. */
    public static ContentServer startServer() throws IOException {
        ContentServer server = new ContentServer(0, Paths.get(ContentServer.DEFAULT_CONTENT));
        server.start();
        System.setProperty(HostSetting.PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Launches the launcher activity and runs the main looper until it starts the main screen. */
    public static Intent runLoading(ActivityController<LoadingActivity> loading) {
        EventBus.getDefault().removeAllStickyEvents();
        forgetStaticState();
        loading.setup();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(loading.get()).getNextStartedActivity()) != null, 20_000);
        return next[0];
    }

    /**
     * Static state that an earlier test in this JVM leaves behind: FileProvider's cached roots (of
     * that test's data dir), Butterknife's click debounce, whose re-enable ran on that test's looper,
     * the screens still registered on the default EventBus, and Picasso with its pictures and loads.
     */
    static void forgetStaticState() {
        try {
            // A load of a picture joins the same picture's load still running from an earlier test,
            // so each start sets up Picasso anew (AppInitializer does it once per process); the
            // earlier one is left to end its loads.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            Field initializer = AppInitializer.class.getDeclaredField("instance");
            picasso.setAccessible(true);
            initializer.setAccessible(true);
            picasso.set(null, null);
            initializer.set(null, null);
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Dialog
                        || subscriber instanceof Fragment || subscriber instanceof View) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole start: loading screen, then the main screen it opens. */
    public static MainActivity launch() {
        Intent intent = runLoading(Robolectric.buildActivity(LoadingActivity.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(500);
        return main;
    }

    /** Runs the main looper, moving the clock on, until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A control of the dialog as the user taps it: shown whole inside the window, wider and taller than 0. */
    public static View tappable(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        View window = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || at[0] < 0 || at[1] < 0
                || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight()) {
            throw new AssertionError(view.getResources().getResourceEntryName(id) + " not whole in the window: "
                    + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]);
        }
        return view;
    }

    /** Whether the image shows a loaded picture: a bitmap, not the empty drawable a cleared view holds. */
    public static boolean showsPicture(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    /** Writes a PNG of what the activity shows to target/&lt;name&gt;.png. */
    public static File snapshot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
