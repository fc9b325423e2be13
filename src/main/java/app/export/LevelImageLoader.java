/*
 * Decodes one level's outline and color images on a background thread, plus a texture image for
 * exclusive levels, and builds a LevelMap from the color image and texture. The result pair holds
 * the outline bitmap and that map; a failure delivers null through onImagesLoaded instead.
 * Progress runs to 0.1 while decoding and then follows the LevelMap build. After a result or null
 * is delivered the listener is cleared, so the thread reports at most one result.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.jalsario.relax.color.model.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import coloring.LevelMap;

public class LevelImageLoader extends Thread {

    public interface LoadListener {
        void onImagesLoaded(Pair<Bitmap, LevelMap> result);

        void onProgress(Float result);
    }

    private LoadListener listener;
    private final File blackFile;
    private final File colorFile;
    private final File textureFile;
    private final Level level;

    public LevelImageLoader(Level level,
                            File blackFile,
                            File colorFile,
                            File textureFile,
                            LoadListener listener) {
        this.level = level;
        this.blackFile = blackFile;
        this.colorFile = colorFile;
        this.textureFile = textureFile;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Collects every width and height. All images must be square and of one size, so the
            // set must end with exactly one value: 1024x1024 images give {1024}, while a 1024x768
            // image adds a second value.
            Set<Integer> dimensions = new HashSet<>();
            listener.onProgress(0f);

            Bitmap blackBitmap;
            try (FileInputStream blackInput = new FileInputStream(blackFile)) {
                blackBitmap = BitmapFactory.decodeStream(blackInput);
            }
            listener.onProgress(0.05f);

            Bitmap colorBitmap;
            try (FileInputStream colorInput = new FileInputStream(colorFile)) {
                colorBitmap = BitmapFactory.decodeStream(colorInput);
            }

            Bitmap texture = null;
            if (level.isExclusive()) {
                try (FileInputStream textureInput = new FileInputStream(textureFile)) {
                    texture = BitmapFactory.decodeStream(textureInput);
                }
                // The texture is checked before the outline and color images, so a texture that
                // fails to decode fails the load even when those two decoded.
                if (texture == null) {
                    listener.onImagesLoaded(null);
                    listener = null;
                    return;
                }
                dimensions.add(texture.getWidth());
                dimensions.add(texture.getHeight());
                listener.onProgress(0.075f);
            }

            listener.onProgress(0.1f);

            if (blackBitmap == null || colorBitmap == null) {
                listener.onImagesLoaded(null);
                listener = null;
                return;
            }
            dimensions.add(blackBitmap.getWidth());
            dimensions.add(blackBitmap.getHeight());
            dimensions.add(colorBitmap.getWidth());
            dimensions.add(colorBitmap.getHeight());

            // On a size mismatch the three source files are deleted as well as the load failing.
            if (dimensions.size() != 1) {
                if (blackFile != null) {
                    blackFile.delete();
                }
                if (colorFile != null) {
                    colorFile.delete();
                }
                if (textureFile != null) {
                    textureFile.delete();
                }
                listener.onImagesLoaded(null);
                listener = null;
                return;
            }
            LevelMap data = new LevelMap(colorBitmap, texture, LevelImageLoader.this::reportProgress);
            listener.onImagesLoaded(Pair.create(blackBitmap, data));
            listener = null;
        } catch (IOException e) {
            listener.onImagesLoaded(null);
            listener = null;
        } catch (OutOfMemoryError error) {
            if (!AppPrefs.isLowResVersion()) {
                Analytics.logEvent(Analytics.AnalyticsEvent.BecomeLowRes);
                AppPrefs.enableLowResVersion();
            }
            listener.onImagesLoaded(null);
            listener = null;
        }
    }

    /**
     * Maps LevelMap progress from 0..1 onto 0.1..1.0; for example, 0.5 reports 0.1 + 0.45 = 0.55.
     */
    private void reportProgress(final double progress) {
        listener.onProgress(0.1f + (float) (progress * 0.9f));
    }
}
