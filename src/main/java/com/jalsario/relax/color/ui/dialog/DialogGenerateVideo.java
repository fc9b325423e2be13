/*
 * Collects the level files needed to render a coloring-process video, then runs the render while
 * showing progress. The constructor picks which saved levels to include (four jigsaw4x parts, a
 * jigsaw pair, or one level) and keeps only levels with recorded steps. loadNextLevel asks
 * AmazonApi for one level's files at a time, and the EventBus handlers store each black-and-white,
 * color and texture file as it arrives. When the current level has all its files,
 * tryStartGeneration moves it to readyLevels and loads the next level, or starts VideoRenderer
 * after the last one. Loading fills the first half of the progress bar and rendering fills the
 * second.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.Step;

import app.export.FileStorage;
import app.export.VideoRenderer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.progress.LevelProgressStore;

import events.BwLevelLoadEvent;
import events.BwLevelProgressEvent;
import events.ColorLevelLoadEvent;
import events.ColorLevelProgressEvent;
import events.TextureLevelLoadEvent;
import events.TextureLevelProgressEvent;
import events.LevelFailedEvent;

public class DialogGenerateVideo extends AppCompatDialog {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Levels still to load. loadNextLevel removes from the front, so levels load in the order they
     * were added.
     */
    private final List<Level> pendingLevels = new ArrayList<>();
    /**
     * Levels whose files are all present, in load order. This is the list handed to the renderer.
     */
    private final List<Level> readyLevels = new ArrayList<>();
    private final Map<Level, File> bwFiles = new HashMap<>();
    private final Map<Level, File> colorFiles = new HashMap<>();
    private final Map<Level, File> textureFiles = new HashMap<>();

    private Level currentLevel;
    private GenerateVideoListener listener;

    /**
     * Set only when the constructor found every level it needs. It guards both loadNextLevel and
     * show.
     */
    private boolean canGenerate;

    /**
     * Each value is the fraction, from 0 to 1, of all levels finished for that file kind, counting
     * the partial download of the current level.
     */
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;
    /**
     * The level count, captured before loading starts removing entries from pendingLevels. It is
     * the divisor for every progress fraction.
     */
    private final float totalLevels;

    /**
     * Set by the first progress event. Until then updateProgress shows zero, and render progress
     * is shown unscaled.
     */
    private boolean progressActive;

    public DialogGenerateVideo(Context activity, Level startLevel, boolean isHq, GenerateVideoListener listener) {
        super(activity, R.style.AppTheme);
        setContentView(R.layout.dialog_generate_gif);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        currentLevel = startLevel;
        this.listener = listener;

        // EventBus throws when an object registers twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (isHq) {
            if (startLevel.getFileName().startsWith("jigsaw4x/")
                    || startLevel.getFileName().startsWith("jigsaw4x_simple/")) {
                for (int i = 1; i <= 4; i++) {
                    // Drops the last character and appends the part number, so a level
                    // "jigsaw4x/a_3" yields "jigsaw4x/a_1" through "jigsaw4x/a_4", itself
                    // included.
                    String partName = startLevel.getFileName().substring(0, startLevel.getFileName().length() - 1) + i;
                    Level partLevel = new Level(partName, ".webp");
                    ArrayList<Step> partSteps = LevelProgressStore.getInstance().getSteps(partLevel.getFileName());
                    if (partSteps != null && !partSteps.isEmpty()) {
                        pendingLevels.add(partLevel);
                    }
                }
                // Fewer than four parts with steps leaves canGenerate false and fails, as for a pair.
                if (pendingLevels.size() == 4) {
                    canGenerate = true;
                } else {
                    listener.onFailed();
                    Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
                }
            } else if (startLevel.getFileName().startsWith("jigsaw/") || startLevel.getFileName().startsWith("jigsaw_simple/")) {
                String file1;
                String file2;
                // The partner has the same name with the last character swapped. "jigsaw/a_1"
                // pairs with "jigsaw/a_2", and any other ending is treated as the second half and
                // paired with a name ending in "1".
                if (startLevel.getFileName().endsWith("_1")) {
                    file1 = startLevel.getFileName();
                    file2 = startLevel.getFileName().substring(0, startLevel.getFileName().length() - 1) + "2";
                } else {
                    file1 = startLevel.getFileName().substring(0, startLevel.getFileName().length() - 1) + "1";
                    file2 = startLevel.getFileName();
                }
                Level level1 = new Level(file1, ".webp");
                Level level2 = new Level(file2, ".webp");
                ArrayList<Step> steps1 = LevelProgressStore.getInstance().getSteps(level1.getFileName());
                ArrayList<Step> steps2 = LevelProgressStore.getInstance().getSteps(level2.getFileName());
                // Both halves must have steps, or neither is added and the dialog reports failure.
                if (steps1 != null && !steps1.isEmpty() && steps2 != null && !steps2.isEmpty()) {
                    pendingLevels.add(level1);
                    pendingLevels.add(level2);
                }
                if (pendingLevels.size() == 2) {
                    canGenerate = true;
                } else {
                    listener.onFailed();
                    Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                // On this path a level without steps leaves canGenerate false, so show does
                // nothing, and onFailed is not called.
                ArrayList<Step> steps = LevelProgressStore.getInstance().getSteps(startLevel.getFileName());
                if (steps != null && !steps.isEmpty()) {
                    pendingLevels.add(startLevel);
                    canGenerate = true;
                }
            }
        } else {
            ArrayList<Step> steps = LevelProgressStore.getInstance().getSteps(startLevel.getFileName());
            if (steps != null && !steps.isEmpty()) {
                pendingLevels.add(startLevel);
                canGenerate = true;
            }
        }

        totalLevels = pendingLevels.size();
        // Does nothing when canGenerate is false, so a failed setup never requests files.
        loadNextLevel();
    }

    private void tryStartGeneration() {
        // Called after each load event. It returns early until the current level has both its
        // black-and-white and color files.
        if (bwFiles.get(currentLevel) == null || colorFiles.get(currentLevel) == null) {
            return;
        }
        // Exclusive levels also need a texture file before they count as ready.
        if (currentLevel.isExclusive() && textureFiles.get(currentLevel) == null) {
            return;
        }

        readyLevels.add(currentLevel);
        // Levels load one at a time, so the next request goes out only once the current level is
        // complete.
        if (!pendingLevels.isEmpty()) {
            loadNextLevel();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            VideoRenderer renderer = new VideoRenderer(readyLevels, bwFiles, colorFiles, textureFiles, new VideoRenderer.ProgressListener() {
                @Override
                public void onProgress(Float progress) {
                    // Renderer progress is posted to the main looper because it updates the view.
                    // After a download phase it fills only the upper half of the bar.
                    if (progressActive) {
                        mainHandler.post(() -> showScaledProgress(progress));
                    } else {
                        mainHandler.post(() -> showRawProgress(progress));
                    }
                }

                private void showScaledProgress(Float progress) {
                    // Maps render progress p to 0.5 + p / 2, so 0.4 shows as 70 on the bar.
                    setProgressValue(0.5f + progress * 0.5f);
                }

                private void showRawProgress(Float progress) {
                    setProgressValue(progress);
                }

                @Override
                public void onFinished() {
                    // Results are posted to the main thread because they call the listener and
                    // dismiss the dialog.
                    mainHandler.post(() -> onVideoReady());
                }

                private void onVideoReady() {
                    // The finished video is read from this fixed name in FileStorage's video
                    // directory and shared as a FileProvider content URI.
                    File file = new File(FileStorage.getVideoDir(), "ColoringProcess.mp4");
                    Uri uri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.relax.color.fileprovider", file);

                    if (uri != null) {
                        // listener is set to null when the dialog detaches, so a result that
                        // arrives after that is dropped.
                        if (listener != null) {
                            listener.onSuccess(uri, file);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                    dismiss();
                }

                @Override
                public void onError(String message) {
                    mainHandler.post(() -> onFailed());
                }

                private void onFailed() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    dismiss();
                }
            });
            renderer.start();
        }

    }

    private void loadNextLevel() {
        if (canGenerate && !pendingLevels.isEmpty()) {
            currentLevel = pendingLevels.remove(0);
            // Levels in these folders, or with names ending in "E", are marked exclusive. For them
            // a texture file is awaited and counted in progress.
            if (currentLevel.getFileName().startsWith("jigsaw/")
                    || currentLevel.getFileName().startsWith("jigsaw4x/")
                    || currentLevel.getFileName().startsWith("events/")
                    || currentLevel.getFileName().startsWith("exclusive/")
                    || currentLevel.getFileName().endsWith("E")) {
                currentLevel.setExclusive(true);
            }
            // Results come back as the load, progress and failure events handled below.
            AmazonApi.getInstance().prepareLevelFiles(currentLevel, false);
        }
    }

    private void updateProgress() {
        float progress = 0;
        if (progressActive) {
            // Downloading fills at most half the bar: with three file kinds each weighs about a
            // sixth, and with two each weighs a quarter. For example, with two levels, the first
            // black-and-white file loaded and no color yet, bwProgress is 0.5 and the result is
            // 0.25 * 0.5 = 0.125.
            if (currentLevel.isExclusive()) {
                progress = 0.166f * bwProgress + 0.167f * colorProgress + 0.167f * textureProgress;
            } else {
                progress = 0.25f * bwProgress + 0.25f * colorProgress;
            }
        }
        setProgressValue(progress);
    }

    private void setProgressValue(float progress) {
        // Scales the 0-to-1 fraction by 100 and truncates, so 0.125 becomes 12.
        progressBar.setProgress((int) (progress * 100f));
    }

    @Subscribe
    public void onBwLevelLoad(BwLevelLoadEvent event) {
        // Events naming other files are ignored, which keeps them out of this dialog's maps.
        if (currentLevel != null && event.getFileName().equals(currentLevel.getFileName())) {
            bwFiles.put(currentLevel, event.getFile());
            // With two levels, the first stored file gives 1 / 2 = 0.5.
            bwProgress = bwFiles.size() / totalLevels;
            updateProgress();
            tryStartGeneration();
        }
    }

    @Subscribe
    public void onBwLevelProgress(BwLevelProgressEvent event) {
        if (currentLevel != null && event.getFileName().equals(currentLevel.getFileName())) {
            progressActive = true;
            float part = 1f / totalLevels;
            // Finished levels count whole and the current level counts by its fraction. With two
            // levels, one done and the current one at 0.4, this gives 0.5 + 0.5 * 0.4 = 0.7.
            bwProgress = bwFiles.size() * part + part * event.getProgress();
            updateProgress();
        }
    }

    @Subscribe
    public void onColorLevelLoad(ColorLevelLoadEvent event) {
        if (currentLevel != null && event.getFileName().equals(currentLevel.getFileName())) {
            colorFiles.put(currentLevel, event.getFile());
            colorProgress = colorFiles.size() / totalLevels;
            updateProgress();
            tryStartGeneration();
        }
    }

    @Subscribe
    public void onColorLevelProgress(ColorLevelProgressEvent event) {
        if (currentLevel != null && event.getFileName().equals(currentLevel.getFileName())) {
            progressActive = true;
            float part = 1f / totalLevels;
            colorProgress = colorFiles.size() * part + part * event.getProgress();
            updateProgress();
        }
    }

    @Subscribe
    public void onTextureLevelLoad(TextureLevelLoadEvent event) {
        if (currentLevel != null && event.getFileName().equals(currentLevel.getFileName())) {
            textureFiles.put(currentLevel, event.getFile());
            textureProgress = textureFiles.size() / totalLevels;
            updateProgress();
            tryStartGeneration();
        }
    }

    @Subscribe
    public void onTextureLevelProgress(TextureLevelProgressEvent event) {
        if (currentLevel != null && event.getFileName().equals(currentLevel.getFileName())) {
            progressActive = true;
            float part = 1f / totalLevels;
            textureProgress = textureFiles.size() * part + part * event.getProgress();
            updateProgress();
        }
    }

    @Subscribe
    public void onLevelFailedToLoad(LevelFailedEvent event) {
        // Any failure event closes the dialog, whatever file it names, and the listener is not
        // called here.
        Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering stops events from reaching a closed dialog. Clearing listener stops late
        // renderer callbacks from reporting.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        listener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Shows only a dialog that can generate, so one whose onFailed fired from the constructor
     * does not stay open at zero progress.
     */
    @Override
    public void show() {
        if (canGenerate) {
            super.show();
        }
    }

    /**
     * onSuccess receives the content URI and the file of the finished video. onFailed is used for
     * setup, render and URI failures.
     */
    public interface GenerateVideoListener {
        void onSuccess(Uri uri, File file);
        void onFailed();
    }
}
