/*
 * Shows a finished picture with buttons to restart, delete, download or share it. The constructor
 * picks one of three modes from the level's file name and stored progress: a single picture, a
 * four-part split picture whose four parts are all finished, or a two-part jigsaw whose halves are
 * both finished, which gets a second preview. Previews load asynchronously, and the loaded bitmaps
 * are the only source for sharing and downloading, so those buttons do nothing until loading
 * succeeds. Restart and delete go through a confirmation dialog and wipe the progress of every
 * part in the current mode. Restart then runs the caller's listener, while delete posts events to
 * other listeners. Share and download either act on the image at once or, when every part has
 * recorded steps, offer a video, which is generated once and then reused while the dialog lives.
 */
package com.jalsario.relax.color.ui.dialog;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.squareup.picasso.Picasso;

import app.export.AchievementManager;
import app.export.Analytics;
import app.export.FileStorage;
import app.export.PreviewLoader;
import app.export.RemoteConfig;
import util.ShareHelper;
import app.progress.LevelProgressStore;

import listeners.LoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import events.LevelDeletedEvent;
import events.LevelsUpdatedEvent;
import events.PermissionGrantedEvent;
import events.PermissionCheckEvent;

import transform.CornerTransform;

public class RestartDialog extends AppCompatDialog {

    /**
     * Called after a restart is confirmed and the picture's progress has been deleted, just before
     * this dialog closes.
     */
    public interface OnStartListener {
        void onStart();
    }

    @BindView(R.id.previewView)
    ImageView previewView;
    @BindView(R.id.buttonLayout)
    ViewGroup buttonLayout;

    @BindView(R.id.deleteBtnRoot)
    ViewGroup deleteBtnRoot;

    @BindView(R.id.restartBtnRoot)
    ViewGroup restartBtnRoot;

    @BindView(R.id.shareBtnRoot)
    ViewGroup shareBtnRoot;

    @BindView(R.id.downloadBtnRoot)
    ViewGroup downloadBtnRoot;

    @BindView(R.id.backButton)
    View backButton;

    /**
     * Nullable because it is looked up as an optional view. It is touched only when isJigsaw is
     * set, through loadRightPreview.
     */
    @Nullable
    @BindView(R.id.rightPreviewView)
    ImageView rightPreviewView;

    /**
     * Right half with only its right corners rounded, as shown on screen. It stays null until the
     * right preview loads, and share and download return early in jigsaw mode while it is null.
     */
    private Bitmap rightPreviewBitmap;
    /**
     * Bitmap shown in the left or only preview. It stays null until loading succeeds, and share
     * and download return early while it is null.
     */
    private Bitmap previewBitmap;
    /**
     * In split mode this holds the common base name with the part suffix removed, not the level
     * passed to the constructor.
     */
    private Level level;
    private final OnStartListener listener;
    private RestartImageDialog restartImageDialog;
    private DialogSharePictureType sharePictureDialog;
    private DeleteImageDialog deleteDialog;
    private DialogGenerateVideo generateVideoDialog;
    /**
     * Set only when both halves of a two-part jigsaw are finished. It selects the two-preview
     * layout and makes every action cover both halves.
     */
    private boolean isJigsaw;
    private Level firstJigsawLevel;
    private Level secondJigsawLevel;
    /**
     * Bitmaps used for the joined share image and the full-size viewer. In jigsaw mode they are
     * unrounded copies, kept apart from the corner-cut previews.
     */
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    /**
     * Set when all four parts of a four-part picture are finished, so that the dialog treats the
     * four parts as one picture.
     */
    private boolean isSplit4x;

    /**
     * Video from the first successful generation. Once it is set, later video choices reuse it
     * instead of generating again.
     */
    private Uri videoUri;
    private File videoFile;

    public RestartDialog(Context context, Level level, OnStartListener listener) {
        super(context, R.style.AppTheme_WinDialog);

        // For a four-part name, the last character is taken as the part number and replaced by 1
        // to 4 to count finished parts. For example, "jigsaw4x/abc_3" checks "jigsaw4x/abc_1"
        // through "jigsaw4x/abc_4".
        if (level.getFileName().startsWith("jigsaw4x/") || level.getFileName().startsWith("jigsaw4x_simple/")) {
            setContentView(R.layout.dialog_restart);
            int splitFinishedCount = 0;
            for (int i = 1; i <= 4; i++) {
                String part = level.getFileName().substring(0, level.getFileName().length() - 1) + i;
                if (LevelProgressStore.getInstance().isLevelFinished(part)) {
                    splitFinishedCount++;
                }
            }
            // Only when all four parts are finished does the dialog switch to the whole picture.
            // Dropping the last two characters turns "jigsaw4x/abc_3" into "jigsaw4x/abc", and the
            // part names are rebuilt from that later by appending "_1" to "_4". This relies on a
            // one-digit part number after a one-character separator.
            if (splitFinishedCount == 4) {
                isSplit4x = true;
                level = new Level(level.getFileName().substring(0, level.getFileName().length() - 2), ".webp");
            }
        } else if (level.getFileName().startsWith("jigsaw/") || level.getFileName().startsWith("jigsaw_simple/")) {
            String firstLevel;
            String secondLevel;
            // A name ending in "_1" is the first half, and its partner ends in "2". Any other name
            // is treated as the second half, so "jigsaw/x_2" pairs with "jigsaw/x_1".
            if (level.getFileName().endsWith("_1")) {
                firstLevel = level.getFileName();
                secondLevel = level.getFileName().substring(0, level.getFileName().length() - 1) + "2";
            } else {
                firstLevel = level.getFileName().substring(0, level.getFileName().length() - 1) + "1";
                secondLevel = level.getFileName();
            }
            // The two-preview layout is used only when both halves are finished. Otherwise this
            // half is shown alone, like an ordinary picture.
            if (LevelProgressStore.getInstance().isLevelFinished(firstLevel) && LevelProgressStore.getInstance().isLevelFinished(secondLevel)) {
                setContentView(R.layout.dialog_restart_jigsaw);
                isJigsaw = true;
                firstJigsawLevel = new Level(firstLevel, ".webp");
                secondJigsawLevel = new Level(secondLevel, ".webp");
            } else {
                setContentView(R.layout.dialog_restart);
            }
        } else {
            setContentView(R.layout.dialog_restart);
        }
        setCancelable(true);

        // Binding must follow setContentView, because the views are looked up in whichever layout
        // was just set.
        ButterKnife.bind(this);

        // The buttons start transparent and pushed down by a dimension, so the animation below can
        // fade them in and slide them into place.
        buttonLayout.setAlpha(0f);
        buttonLayout.setTranslationY(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_btn_negative_transition_y));

        this.listener = listener;
        // Assigned after the branch above, so in split mode the field holds the rebuilt
        // whole-picture level.
        this.level = level;

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.relax.color");

        // In jigsaw mode each half loads into its own view. Otherwise only the left view is used.
        if (isJigsaw) {
            loadLeftPreview(firstJigsawLevel);
            loadRightPreview(secondJigsawLevel);
        } else {
            loadLeftPreview(level);
        }

        // The guard avoids registering twice; registration is undone in onDetachedFromWindow.
        // Registration is what lets onPermissionGrantedEvent receive the permission result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ObjectAnimator animatorBtnVisibility =  ObjectAnimator.ofFloat(buttonLayout, View.ALPHA, 0, 1);
        ObjectAnimator animatorTranslation =  ObjectAnimator.ofFloat(buttonLayout, View.TRANSLATION_Y, buttonLayout.getTranslationY(), 0);
        // Each button root animates from whatever horizontal offset the layout gives it back to
        // zero. This runs together with the fade and the upward slide, over 300 ms after a 100 ms
        // delay.
        ObjectAnimator animatorDownloadTranslation =  ObjectAnimator.ofFloat(downloadBtnRoot, View.TRANSLATION_X, downloadBtnRoot.getTranslationX(), 0);
        ObjectAnimator animatorShareTranslation =  ObjectAnimator.ofFloat(shareBtnRoot, View.TRANSLATION_X, shareBtnRoot.getTranslationX(), 0);
        ObjectAnimator animatorDeleteTranslation =  ObjectAnimator.ofFloat(deleteBtnRoot, View.TRANSLATION_X, deleteBtnRoot.getTranslationX(), 0);
        ObjectAnimator animatorRestartTranslation =  ObjectAnimator.ofFloat(restartBtnRoot, View.TRANSLATION_X, restartBtnRoot.getTranslationX(), 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(100);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorBtnVisibility, animatorTranslation, animatorDownloadTranslation, animatorShareTranslation, animatorDeleteTranslation, animatorRestartTranslation);
        animatorSet.start();


        // The animator variables are reused for the back button. It pops in with an overshoot at
        // 400 ms, just as the first set ends (100 ms delay plus 300 ms).
        animatorBtnVisibility =  ObjectAnimator.ofFloat(backButton, View.SCALE_X, 0f, 1f);
        animatorTranslation =  ObjectAnimator.ofFloat(backButton, View.SCALE_Y, 0f, 1f);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(animatorBtnVisibility, animatorTranslation);
        animatorSet.start();


        // Closing this dialog also closes any open restart or delete confirmation.
        setOnDismissListener(this::onDismissed);
    }

    /**
     * Closes the type-choice dialog if it is showing and drops the reference, so a later share or
     * download builds a new one. With nothing open it only clears the field.
     */
    private void dismissSharePictureDialog() {
        if (sharePictureDialog != null && sharePictureDialog.isShowing()) {
            sharePictureDialog.dismiss();
        }
        sharePictureDialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        dismissSharePictureDialog();

        if (generateVideoDialog != null && generateVideoDialog.isShowing()) {
            generateVideoDialog.dismiss();
        }
        generateVideoDialog = null;

        super.onDetachedFromWindow();
    }

    private Bitmap getShareBitmap() {
        // In jigsaw mode with both halves loaded, the halves are drawn side by side on a new
        // canvas. Its width is the sum of their widths and its height is the left half's, so two
        // 500x600 halves give a 1000x600 image. If either half is missing, the left preview is
        // returned alone.
        if (isJigsaw && leftBitmap != null && rightBitmap != null) {
            Bitmap shareBitmap = Bitmap.createBitmap(leftBitmap.getWidth() + rightBitmap.getWidth(), leftBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareBitmap);
            canvas.drawBitmap(leftBitmap, 0, 0, null);
            canvas.drawBitmap(rightBitmap, leftBitmap.getWidth(), 0, null);
            return shareBitmap;
        } else {
            return previewBitmap;
        }
    }

    /**
     * Returns the level to build a video from and whether every involved part has recorded steps;
     * that flag decides whether a video is offered. Split mode uses part 1 as the video level and
     * checks parts 1 to 4. Jigsaw mode uses the first half and checks both halves. Otherwise the
     * level itself is used and checked. A single part with no steps makes the flag false.
     */
    private Pair<Level, Boolean> getShareLevelPair() {
        Level stepsLevel;
        List<Level> levelList = new ArrayList<>();

        if (isSplit4x) {
            stepsLevel = new Level(level.getFileName() + "_" + 1, ".webp");

            for (int i = 1; i <= 4; i++) {
                levelList.add(new Level(level.getFileName() + "_" + i, ".webp"));
            }
        } else if (isJigsaw) {
            stepsLevel = new Level(firstJigsawLevel.getFileName(), ".webp");
            levelList.add(new Level(firstJigsawLevel.getFileName(), ".webp"));
            levelList.add(new Level(secondJigsawLevel.getFileName(), ".webp"));
        } else {
            stepsLevel = new Level(level.getFileName(), level.getFormat());
            levelList.add(new Level(level.getFileName(), ".webp"));
        }
        boolean containsAllSteps = true;
        for (Level level : levelList) {
            if (LevelProgressStore.getInstance().getSteps(level.getFileName()).isEmpty()) {
                containsAllSteps = false;
                break;
            }
        }

        return new Pair<>(stepsLevel, containsAllSteps);
    }

    /**
     * Only the confirmation dialogs are closed here; the share and video dialogs are closed in
     * onDetachedFromWindow.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            deleteDialog = null;
        }
        if (restartImageDialog != null) {
            if (restartImageDialog.isShowing()) {
                restartImageDialog.dismiss();
            }
            restartImageDialog = null;
        }
    }

    /**
     * Saves the cached video file, so this must run only after videoFile has been set by a
     * successful generation.
     */
    private void saveVideoAndNotify() {
        ShareHelper.saveVideoToGallery(videoFile);
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Download");
        Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
        AchievementManager.incrementProudArtist();
    }

    /**
     * Image counterpart of saveVideoAndNotify: saves the joined or single picture, logs the
     * download, shows the toast and increments the achievement counter.
     */
    private void saveImageAndNotify() {
        ShareHelper.saveImageToGallery(getShareBitmap());
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Download");
        Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
        AchievementManager.incrementProudArtist();
    }

    /**
     * Shares the cached video URI, so like saveVideoAndNotify it needs a finished generation
     * first.
     */
    private void shareVideo() {
        ShareHelper.shareVideoFile(getContext(), videoUri);
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Share");
        AchievementManager.incrementTalent();
    }

    private void shareImage() {
        ShareHelper.shareImageBitmap(getContext(), getShareBitmap());
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Share");
        AchievementManager.incrementTalent();
    }

    @OnClick
    void continueButtonClick(View v) {
        dismiss();
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    /**
     * Any earlier confirmation is closed first, so only one is ever open. Confirming calls
     * onDeleteConfirmed.
     */
    @OnClick
    void onDeleteClick(View v) {
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            deleteDialog = null;
        }
        deleteDialog = new DeleteImageDialog(getContext(), this::onDeleteConfirmed);
        deleteDialog.show();
    }

    /**
     * Deletes the progress of every part in the current mode. A LevelDeletedEvent is posted for
     * each part after its data is gone, then one LevelsUpdatedEvent at the end, and finally this
     * dialog closes.
     */
    private void onDeleteConfirmed() {
        if (isSplit4x) {
            for (int i = 1; i <= 4; i++) {
                Level level = new Level(this.level.getFileName() + "_" + i, ".webp");
                LevelProgressStore.getInstance().deleteLevelData(level);
                EventBus.getDefault().post(new LevelDeletedEvent(level));
            }
            EventBus.getDefault().post(new LevelsUpdatedEvent());
        } else if (isJigsaw) {
            LevelProgressStore.getInstance().deleteLevelData(firstJigsawLevel);
            LevelProgressStore.getInstance().deleteLevelData(secondJigsawLevel);
            EventBus.getDefault().post(new LevelDeletedEvent(firstJigsawLevel));
            EventBus.getDefault().post(new LevelDeletedEvent(secondJigsawLevel));
            EventBus.getDefault().post(new LevelsUpdatedEvent());
        } else {
            LevelProgressStore.getInstance().deleteLevelData(level);
            EventBus.getDefault().post(new LevelDeletedEvent(level));
            EventBus.getDefault().post(new LevelsUpdatedEvent());
        }
        dismiss();
    }

    @OnClick
    void onDownloadButton() {
        // Downloads need the preview bitmaps: both halves in jigsaw mode, the left one otherwise.
        // While loading, or after a failed load, the click does nothing.
        if (isJigsaw && (previewBitmap == null || rightPreviewBitmap == null)) {
            return;
        }
        if (previewBitmap == null) {
            return;
        }

        // Without storage write permission, a request is posted and the method returns. When a
        // PermissionGrantedEvent arrives, this method runs again from the start.
        if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PermissionCheckEvent(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            return;
        }

        Pair<Level, Boolean> levelBooleanPair = getShareLevelPair();
        final Level shareLevel = levelBooleanPair.first;
        final boolean canSaveVideo = levelBooleanPair.second;

        // A video is offered only when all parts have steps. Otherwise the image is saved
        // directly, with the same logging, toast and achievement as saveImageAndNotify.
        if (canSaveVideo) {
            showSharePictureDialog(shareLevel, this::saveVideoAndNotify, this::saveImageAndNotify);
        } else {
            ShareHelper.saveImageToGallery(getShareBitmap());
            Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Download");
            Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
            AchievementManager.incrementProudArtist();
        }
    }

    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        // Re-entering here rechecks the previews and the permission before anything is saved.
        onDownloadButton();
    }

    /**
     * Asks for confirmation through RestartImageDialog, replacing any earlier one; its exit choice
     * calls onRestartConfirmed.
     */
    @OnClick
    void onRestartClick(View v) {
        if (restartImageDialog != null) {
            if (restartImageDialog.isShowing()) {
                restartImageDialog.dismiss();
            }
            restartImageDialog = null;
        }
        restartImageDialog = new RestartImageDialog(getContext(), this::onRestartConfirmed);
        restartImageDialog.show();
    }

    /**
     * Unlike delete, no events are posted. Progress is wiped for every part in the current mode,
     * then the caller's listener runs, then this dialog closes.
     */
    private void onRestartConfirmed() {
        if (isSplit4x) {
            for (int i = 1; i <= 4; i++) {
                Level level = new Level(this.level.getFileName() + "_" + i, ".webp");
                LevelProgressStore.getInstance().deleteLevelData(level);
            }
        } else if (isJigsaw) {
            LevelProgressStore.getInstance().deleteLevelData(firstJigsawLevel);
            LevelProgressStore.getInstance().deleteLevelData(secondJigsawLevel);
        } else {
            LevelProgressStore.getInstance().deleteLevelData(level);
        }
        listener.onStart();
        dismiss();
    }

    @OnClick
    void onShareButton() {
        // Same readiness rule as download, but without the permission step.
        if (isJigsaw && (previewBitmap == null || rightPreviewBitmap == null)) {
            return;
        }
        if (previewBitmap == null) {
            return;
        }
        Pair<Level, Boolean> levelBooleanPair = getShareLevelPair();
        final Level shareLevel = levelBooleanPair.first;
        final boolean canShareVideo = levelBooleanPair.second;

        if (canShareVideo) {
            showSharePictureDialog(shareLevel, this::shareVideo, this::shareImage);
        } else {
            ShareHelper.shareImageBitmap(getContext(), getShareBitmap());
            Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Share");
            AchievementManager.incrementTalent();
        }
    }

    /**
     * When remote config disables video generation, the image action runs at once. Otherwise a
     * type-choice dialog is shown. The picture choice runs the image action, and the video choice
     * either reuses a cached video or generates one; the multi-part flag is set for jigsaw and
     * split modes. The type-choice dialog is closed after each choice.
     */
    private void showSharePictureDialog(Level shareLevel, Runnable videoAfterShare, Runnable imageAfterShare) {
        if (!RemoteConfig.getInstance().isVideoGenerationEnabled()) {
            imageAfterShare.run();
            return;
        }

        sharePictureDialog = new DialogSharePictureType(previewView.getContext(), new DialogSharePictureType.Listener() {
            @Override
            public void onPictureSelected() {
                imageAfterShare.run();
                dismissSharePictureDialog();
            }

            @Override
            public void onGifSelected() {
                // A video produced earlier is reused, so generation runs again only while no video
                // has been produced yet.
                if (videoUri != null) {
                     videoAfterShare.run();
                } else {
                    generateVideoDialog = new DialogGenerateVideo(previewView.getContext(), shareLevel, isJigsaw || isSplit4x, new DialogGenerateVideo.GenerateVideoListener() {
                        @Override
                        public void onSuccess(Uri videoUri, File videoFile) {
                            // Cached before the action runs, because the save and share actions
                            // read these fields.
                            RestartDialog.this.videoUri = videoUri;
                            RestartDialog.this.videoFile = videoFile;
                            videoAfterShare.run();
                        }

                        @Override
                        public void onFailed() {
                            // Nothing is cached on failure, so the next video choice tries to
                            // generate again.
                            Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    generateVideoDialog.show();
                }
                dismissSharePictureDialog();
            }

            @Override
            public void onClose() {
                dismissSharePictureDialog();
            }
        });
        sharePictureDialog.show();
    }

    /**
     * The picture's saved preview (FileStorage.getFile) takes priority over the generated colored
     * preview.
     */
    private void loadLeftPreview(Level level) {
        // Loads asynchronously and sets every result inside the callbacks, so previewBitmap stays
        // null until a load succeeds.
        File imgFile = FileStorage.getFile(level.getFileName());

        if (imgFile.exists()) {
            Picasso.get().load(imgFile).into(previewView, new LoadListener() {
                @Override
                public void onSuccess() {
                    Drawable image = previewView.getDrawable();
                    if (image instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
                        if (bitmap != null) {
                            // The drawable rounds the corners when it draws, so the bitmap taken
                            // back from it is unrounded. That one bitmap serves as both the
                            // preview bitmap and the share bitmap.
                            final RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
                            drawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
                            previewView.setImageDrawable(drawable);
                            previewBitmap = drawable.getBitmap();
                            leftBitmap = previewBitmap;
                            // Tapping the preview opens the full-size viewer with leftBitmap.
                            previewView.setOnClickListener((view) -> showFullPreview(view));
                        }
                    }
                }

                // Errors are ignored. The preview and bitmaps stay null, so share and download
                // keep returning early.
                @Override
                public void onError(Exception e) {

                }

                private void showFullPreview(View view) {
                    new ViewImageDialog(getContext(), leftBitmap, false).show();
                }
            });
        } else {
            // Without a saved file, a colored preview is loaded from the level name plus a fixed
            // suffix and the level's format.
            PreviewLoader.loadColoredPreview(level.getFileName() + ".4.0" + level.getFormat(), previewView, null, new LoadListener() {
                @Override
                public void onSuccess() {

                    Drawable image = previewView.getDrawable();
                    if (image instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
                        if (bitmap != null) {
                            // In jigsaw mode only the left corners are rounded, so the two halves
                            // meet with square edges. An unrounded, mutable copy is kept as
                            // leftBitmap for the joined share image and the viewer.
                            if (isJigsaw) {
                                Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                                leftBitmap = copy.copy(copy.getConfig(), true);
                                CornerTransform cornerTransform = new CornerTransform(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0, CornerTransform.Position.LEFT);
                                copy = cornerTransform.transform(copy);
                                previewView.setImageBitmap(copy);
                                previewBitmap = copy;
                            } else {
                                final RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
                                // A single picture here uses half the corner radius of the
                                // saved-file branch.
                                drawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius) / 2f);
                                previewView.setImageDrawable(drawable);
                                previewBitmap = drawable.getBitmap();
                                leftBitmap = previewBitmap;
                            }
                            previewView.setOnClickListener((view) -> showFullPreview(view));
                        }
                    }
                }

                @Override
                public void onError(Exception e) {

                }

                private void showFullPreview(View view) {
                    new ViewImageDialog(getContext(), leftBitmap, false).show();
                }
            });
        }
    }

    /**
     * Called only in jigsaw mode. Whether it loads from a saved file or a colored preview, an
     * unrounded copy goes to rightBitmap. A copy with only the right corners rounded is shown and
     * kept as rightPreviewBitmap.
     */
    private void loadRightPreview(Level level) {
        CornerTransform cornerTransform = new CornerTransform(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0, CornerTransform.Position.RIGHT);
        File imgFile = FileStorage.getFile(level.getFileName());
        if (imgFile.exists()) {
            Picasso.get().load(imgFile).into(rightPreviewView, new LoadListener() {
                @Override
                public void onSuccess() {
                    Drawable image = rightPreviewView.getDrawable();
                    if (image instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
                        if (bitmap != null) {
                            // The first copy is mutable for the corner transform. The second is
                            // kept apart so the transform never reaches the bitmap used for
                            // sharing.
                            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                            rightBitmap = copy.copy(copy.getConfig(), true);
                            copy = cornerTransform.transform(copy);
                            rightPreviewView.setImageBitmap(copy);
                            rightPreviewBitmap = copy;
                            rightPreviewView.setOnClickListener((view) -> showFullPreview(view));
                        }
                    }
                }

                // Errors are ignored, and rightPreviewBitmap stays null, which blocks share and
                // download in jigsaw mode.
                @Override
                public void onError(Exception e) {

                }

                private void showFullPreview(View view) {
                    new ViewImageDialog(getContext(), rightBitmap, false).show();
                }
            });
        } else {
            PreviewLoader.loadColoredPreview(level.getFileName() + ".4.0" + level.getFormat(), rightPreviewView, null, new LoadListener() {
                @Override
                public void onSuccess() {

                    Drawable image = rightPreviewView.getDrawable();
                    if (image instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
                        if (bitmap != null) {
                            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                            rightBitmap = copy.copy(copy.getConfig(), true);

                            copy = cornerTransform.transform(copy);
                            rightPreviewView.setImageBitmap(copy);
                            rightPreviewBitmap = copy;
                            rightPreviewView.setOnClickListener((view) -> showFullPreview(view));
                        }
                    }
                }

                @Override
                public void onError(Exception e) {

                }

                private void showFullPreview(View view) {
                    new ViewImageDialog(getContext(), rightBitmap, false).show();
                }
            });
        }
    }

}
