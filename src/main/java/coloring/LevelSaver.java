package coloring;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.PreviewManager;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import events.LevelStartedEvent;

/**
 * Keeps the preview of a level in progress up to date. Previews are written one at a time, in
 * order, on one background thread.
 */
public class LevelSaver {

    private static final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "LevelSaver");
        thread.setDaemon(true);
        return thread;
    });

    private LevelSaver() {
    }

    /**
     * Writes the level's preview, sizePx square, from the painted cells. The bitmap is copied
     * first, because the game goes on painting into it. With now set (the screen is being left)
     * this returns once the file is written; otherwise the file is written in the background.
     * Once it is written, the level's tiles are told on the main thread to show it.
     */
    public static void savePreview(Level level, Bitmap fills, int sizePx, boolean now) {
        Bitmap copy = fills.copy(Bitmap.Config.ARGB_8888, false);
        Future<?> written = writer.submit(() -> {
            PreviewManager.saveLevelPreview(level, copy, sizePx);
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new LevelStartedEvent(level)));
        });
        if (now) {
            try {
                written.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
