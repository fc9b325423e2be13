/*
 * Builds a coloring timelapse video for one, two or four levels on a background thread, in three
 * phases run in order. loadAllLevels decodes each level's images and builds its LevelMap;
 * renderAllLevels replays saved steps into scaled frames; encodeVideo lays the frames out, stamps
 * a logo and hands them to VideoWriter. Maps keyed by Level carry data between phases. The
 * listener doubles as a stop flag: a failure reports onError and nulls it, and each phase loop
 * checks it.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import coloring.LevelMap;
import coloring.RegionData;
import app.progress.LevelProgressStore;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.Step;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoRenderer extends Thread {

    public interface ProgressListener {
        void onProgress(Float result);

        void onFinished();

        void onError(String message);
    }

    private ProgressListener listener;
    /**
     * Outline bitmap per loaded level. Its size counts finished loads and is the base for load
     * progress.
     */
    private final Map<Level, Bitmap> levelBitmaps = new HashMap<>();
    private final Map<Level, LevelMap> levelDataMap = new HashMap<>();
    private final Map<Level, List<Bitmap>> framesByLevel = new HashMap<>();
    /**
     * The caller's list is kept and emptied from the front as levels load. selectedLevels keeps
     * the full selection in its original order for layout and progress.
     */
    private final List<Level> levelsToLoad;
    private final List<Level> readyLevels = new ArrayList<>();
    private final List<Level> selectedLevels;
    /**
     * Entries are removed as each file is opened, so each map ends up holding only files of levels
     * not yet loaded.
     */
    private final Map<Level, File> blackFiles;
    private final Map<Level, File> colorFiles;
    private final Map<Level, File> textureFiles;
    private final float progressStep;

    public VideoRenderer(
            List<Level> levelsToLoad,
            Map<Level, File> blackFiles,
            Map<Level, File> colorFiles,
            Map<Level, File> textureFiles,
            ProgressListener listener) {
        this.levelsToLoad = levelsToLoad;
        this.selectedLevels = new ArrayList<>(levelsToLoad);
        this.blackFiles = blackFiles;
        this.colorFiles = colorFiles;
        this.textureFiles = textureFiles;
        this.listener = listener;
        // Each level gets an equal share of the first half of progress; for four levels that is
        // 0.125.
        this.progressStep = 0.5f / this.selectedLevels.size();
    }

    @Override
    public void run() {
        super.run();
        loadAllLevels();
    }

    /**
     * Decodes one level and stores its LevelMap and outline. On failure it reports onError and
     * clears the listener, which stops loadAllLevels. Example with two levels and progressStep
     * 0.25: the second level starts at 0.25, reaches 0.2625 after the outline, 0.275 after
     * decoding and 0.375 once its map is built.
     */
    private void loadLevelImages(Level level) {
        try {
            Set<Integer> dimensions = new HashSet<>();
            listener.onProgress(levelBitmaps.size() * progressStep);

            Bitmap blackBitmap;
            try (FileInputStream blackInput = new FileInputStream(blackFiles.remove(level))) {
                blackBitmap = BitmapFactory.decodeStream(blackInput);
            }
            listener.onProgress(levelBitmaps.size() * progressStep + progressStep * 0.05f);

            Bitmap colorBitmap;
            try (FileInputStream colorInput = new FileInputStream(colorFiles.remove(level))) {
                colorBitmap = BitmapFactory.decodeStream(colorInput);
            }

            Bitmap texture = null;
            if (level.isExclusive()) {
                try (FileInputStream textureInput = new FileInputStream(textureFiles.remove(level))) {
                    texture = BitmapFactory.decodeStream(textureInput);
                }
                if (texture == null) {
                    listener.onError("Texture bitmap error");
                    listener = null;
                    return;
                }
                dimensions.add(texture.getWidth());
                dimensions.add(texture.getHeight());
                listener.onProgress(levelBitmaps.size() * progressStep + progressStep * 0.075f);
            }

            listener.onProgress(levelBitmaps.size() * progressStep + progressStep * 0.1f);

            if (blackBitmap == null || colorBitmap == null) {
                listener.onError("Black or Color bitmap error");
                listener = null;
                return;
            }
            dimensions.add(blackBitmap.getWidth());
            dimensions.add(blackBitmap.getHeight());
            dimensions.add(colorBitmap.getWidth());
            dimensions.add(colorBitmap.getHeight());

            // The outline, color and texture images must share one square size. Otherwise every
            // file still listed in the three maps is deleted and the run stops.
            if (dimensions.size() != 1) {
                for (File file : blackFiles.values()) {
                    file.delete();
                }
                for (File file : colorFiles.values()) {
                    file.delete();
                }
                if (textureFiles != null) {
                    for (File file : textureFiles.values()) {
                        file.delete();
                    }
                }
                listener.onError("Different bitmap sizes");
                listener = null;
                return;
            }
            // LevelMap build progress is ignored here.
            LevelMap data = new LevelMap(colorBitmap, texture, d -> {

            });
            levelDataMap.put(level, data);
            readyLevels.add(level);

            listener.onProgress(levelBitmaps.size() * progressStep + progressStep * 0.5f);
            // The outline is stored after the last progress call, so levelBitmaps.size() still
            // excluded this level while it was reported.
            levelBitmaps.put(level, blackBitmap);
        } catch (IOException e) {
            listener.onError("IO error");
            listener = null;
        } catch (OutOfMemoryError error) {
            if (!AppPrefs.isLowResVersion()) {
                Analytics.logEvent(Analytics.AnalyticsEvent.BecomeLowRes);
                AppPrefs.enableLowResVersion();
            }
            listener.onError("OOM error");
            listener = null;

        }
    }

    private void loadAllLevels() {
        while (!levelsToLoad.isEmpty()) {
            loadLevelImages(levelsToLoad.remove(0));
            if (listener == null) {
                // loading failed and the error has already been reported
                return;
            }
        }
        renderAllLevels();
    }

    private void renderAllLevels() {
        while (!readyLevels.isEmpty()) {
            renderLevelFrames(readyLevels.remove(0));
            if (listener == null) {
                return;
            }
        }
        encodeVideo();
    }

    /**
     * Replays a level's recorded steps onto its cell state array and keeps snapshots as frames. An
     * out-of-memory error here restarts the app rather than reporting through the listener.
     */
    private void renderLevelFrames(Level lvl) {
        LevelMap data = levelDataMap.get(lvl);
        Bitmap bitmap = levelBitmaps.get(lvl);
        try {
            List<RegionData> regions = data.getRegions();

            boolean lowMemory = AppPrefs.isLowResVersion();

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The cell state array is written in place, and a step only fills when its cell still
            // holds 0. Filled cells take the region's color id, or the texture pixel at the same
            // index when a texture exists.
            int[] colorMap = data.getCellStates();
            short[] regionMap = data.getRegionMap();
            int[] texture = data.getTexturePixels();

            List<Bitmap> levelFrames = new ArrayList<>();

            List<Step> steps = LevelProgressStore.getInstance().getSteps(lvl.getFileName());
            if (steps == null || steps.isEmpty()) {
                listener.onError("No saved progress");
                listener = null;
                return;
            }
            // keep roughly one frame per percent of the recorded steps
            int step = Math.max((int) (steps.size() * 1f / 100), 1);

            // For example, 250 steps give a step of 2, capturing every other step, while 50 steps
            // give 0, raised to 1, so every step is captured.
            int stepCount = 0;
            for (Step s : steps) {
                // In low-res mode the coordinates are halved and written back into the Step
                // objects themselves.
                if (lowMemory) {
                    s.setX(s.getX() / 2);
                    s.setY(s.getY() / 2);
                }
                // Steps map to a row-major pixel index, which must fall below the array length to
                // count.
                int index = s.getY() * width + s.getX();
                if (index < colorMap.length && colorMap[index] == 0) {
                    short id = regionMap[(s.getY() * width + s.getX())];
                    // Only the first region whose id matches is filled.
                    for (RegionData rd : regions) {
                        if (id != rd.getId()) {
                            continue;
                        }
                        List<Point> points = rd.getSegments();
                        for (Point point : points) {
                            // each point holds a pixel index range from x to y
                            for (int i = point.x; i <= point.y; i++) {
                                if (texture == null) {
                                    colorMap[i] = rd.getColorId();
                                } else {
                                    colorMap[i] = texture[i];
                                }
                            }
                        }
                        break;
                    }
                    // After a fill, the whole cell array is copied into the result bitmap and the
                    // outline is drawn over it, so result shows the latest state with the lines on
                    // top.
                    result.setPixels(colorMap, 0, width, 0, 0, width, height);
                    Canvas canvas = new Canvas(result);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }

                // Frames are captured every step-th step and when indexOf places s last. Four
                // levels use 300 pixel frames so a 2x2 grid fills 600x600; otherwise frames are
                // 600 pixels, so two side by side fill 1200x600. Drawing onto white turns
                // transparent pixels white.
                if (stepCount % step == 0 || steps.indexOf(s) == steps.size() - 1) {
                    int resolution = selectedLevels.size() == 4 ? 300 : 600;
                    Bitmap small = Bitmap.createScaledBitmap(result, resolution, resolution, false);
                    Bitmap img = Bitmap.createBitmap(small.getWidth(), small.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas cs = new Canvas(img);
                    cs.drawColor(Color.WHITE);
                    cs.drawBitmap(small, 0, 0, null);
                    levelFrames.add(img);
                }
                stepCount++;

                // Example with two levels: halfway through the first level, loaded is 0.5 and
                // progress is 0.5 + 0.5 / 2 × 0.4 = 0.6.
                float loaded = 1f / steps.size() * stepCount;

                // Rendering fills the 0.5 to 0.9 part of the progress range, split evenly between
                // levels.
                listener.onProgress(0.5f + (framesByLevel.size() + loaded) / selectedLevels.size() * 0.4f);
            }

            framesByLevel.put(lvl, levelFrames);
        } catch (OutOfMemoryError error) {
            App.getInstance().restartApp();
        }
    }

    private void encodeVideo() {
        // Every selected level must have produced frames. A level rendered without frames leaves no
        // entry, which fails this check.
        if (framesByLevel.isEmpty() || selectedLevels.size() != framesByLevel.size()) {
            listener.onError("No levels to generate");
            return;
        }
        // A 120 pixel logo is drawn at half alpha in the bottom-right corner of each output frame.
        Bitmap logo = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                        App.getInstance().getResources(),
                        R.drawable.video_launcher_icon
                ),
                120, 120, false
        );
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(128);

        VideoWriter videoWriter = new VideoWriter(this::onVideoSaved);

        List<Bitmap> result;
        File resultFile = new File(FileStorage.getVideoDir(), "ColoringProcess.mp4");
        if (selectedLevels.size() > 1) {
            result = new ArrayList<>();
            if (selectedLevels.size() == 2) {
                List<Bitmap> first = framesByLevel.remove(selectedLevels.get(0));
                List<Bitmap> second = framesByLevel.remove(selectedLevels.get(1));
                // Frames are paired by index, and the shorter list repeats its last frame until
                // the longer one ends. The first level's frame goes at x 0 and the second's beside
                // it.
                for (int i = 0; i < Math.max(first.size(), second.size()); i++) {
                    Bitmap combined = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(combined);
                    Bitmap b1 = i < first.size() ? first.get(i) : first.get(first.size() - 1);
                    Bitmap b2 = i < second.size() ? second.get(i) : second.get(second.size() - 1);
                    canvas.drawBitmap(b1, 0, 0, null);
                    canvas.drawBitmap(b2, b1.getWidth(), 0, null);
                    canvas.drawBitmap(logo, combined.getWidth() - logo.getWidth(), combined.getHeight() - logo.getHeight(), paint);
                    result.add(combined);
                }

                // Only the first iteration prepares the writer, with that frame's size and the
                // frame count at this point.
                for (Bitmap b : result) {
                    if (!videoWriter.isPrepared()) {
                        videoWriter.prepare(b.getWidth(), b.getHeight(), resultFile, result.size());
                    }
                }
                // Ten copies of the last frame are appended so the finished picture holds at the
                // end.
                for (int i = 0; i < 10; i++) {
                    result.add(Bitmap.createBitmap(result.get(result.size() - 1)));
                }
                videoWriter.addFrames(result);
                videoWriter.finish();
            } else if (selectedLevels.size() == 4) {
                // Lists are taken in column order: selection 0 goes top-left, 1 bottom-left, 2
                // top-right and 3 bottom-right.
                List<Bitmap> first = framesByLevel.remove(selectedLevels.get(0));
                List<Bitmap> second = framesByLevel.remove(selectedLevels.get(2));
                List<Bitmap> third = framesByLevel.remove(selectedLevels.get(1));
                List<Bitmap> fourth = framesByLevel.remove(selectedLevels.get(3));
                for (int i = 0; i < Math.max(
                        Math.max(first.size(), second.size()),
                        Math.max(third.size(), fourth.size())); i++) {
                    Bitmap combined = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(combined);
                    Bitmap b1 = i < first.size() ? first.get(i) : first.get(first.size() - 1);
                    Bitmap b2 = i < second.size() ? second.get(i) : second.get(second.size() - 1);
                    Bitmap b3 = i < third.size() ? third.get(i) : third.get(third.size() - 1);
                    Bitmap b4 = i < fourth.size() ? fourth.get(i) : fourth.get(fourth.size() - 1);
                    canvas.drawBitmap(b1, 0, 0, null);
                    canvas.drawBitmap(b2, b1.getWidth(), 0, null);
                    canvas.drawBitmap(b3, 0, b1.getHeight(), null);
                    canvas.drawBitmap(b4, b1.getWidth(), b1.getHeight(), null);
                    canvas.drawBitmap(logo, combined.getWidth() - logo.getWidth(), combined.getHeight() - logo.getHeight(), paint);
                    result.add(combined);
                }

                for (Bitmap b : result) {
                    if (!videoWriter.isPrepared()) {
                        videoWriter.prepare(b.getWidth(), b.getHeight(), resultFile, result.size());
                    }
                }
                for (int i = 0; i < 10; i++) {
                    result.add(Bitmap.createBitmap(result.get(result.size() - 1)));
                }
                videoWriter.addFrames(result);
                videoWriter.finish();

            } else {
                listener.onError("Wrong levels size - " + selectedLevels.size());
                videoWriter.finish();
            }
        } else {
            // A single level keeps its frames as they are and has the logo drawn onto each one in
            // place.
            result = framesByLevel.remove(selectedLevels.get(0));
            for (Bitmap b : result) {
                if (!videoWriter.isPrepared()) {
                    videoWriter.prepare(b.getWidth(), b.getHeight(), resultFile, result.size());
                }
                Canvas canvas = new Canvas(b);
                canvas.drawBitmap(logo, b.getWidth() - logo.getWidth(), b.getHeight() - logo.getHeight(), paint);
            }

            for (int i = 0; i < 10; i++) {
                result.add(Bitmap.createBitmap(result.get(result.size() - 1)));
            }
            videoWriter.addFrames(result);
            videoWriter.finish();
        }
    }

    /**
     * Passed to VideoWriter as its saved callback. It reports completion and clears the listener.
     */
    private void onVideoSaved(File path) {
        listener.onFinished();
        listener = null;
    }
}
