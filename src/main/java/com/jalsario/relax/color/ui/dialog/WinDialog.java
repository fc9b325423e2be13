/*
 * Shows the end-of-level result dialog. It holds a rounded preview of the finished picture, an
 * optional animated key progress bar, staggered fade-ins for the buttons, and an optional banner
 * ad. The constructor starts a background save of the picture, and the share and download handlers
 * do nothing until that save has filled imageFile and imageUri. When the level has recorded steps,
 * those handlers first ask whether to send the picture or a generated video, and they cache the
 * video once it is made. Download needs storage permission: without it a check event is posted,
 * and the granted event replays the download while the EventBus subscription lives.
 */
package com.jalsario.relax.color.ui.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ads.analytics.AdsDataHelper;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.Level;

import app.export.AchievementManager;
import app.export.Analytics;
import app.export.AppPrefs;
import util.ShareHelper;
import app.export.FileStorage;
import app.export.RemoteConfig;

import app.progress.LevelProgressStore;

import events.PermissionGrantedEvent;
import events.PermissionCheckEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

/**
 * Non-cancelable dialog whose view fields are filled by ButterKnife.bind in the constructor, so
 * nothing may touch them before that call.
 */
public class WinDialog extends AppCompatDialog {

    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    @BindView(R.id.previewView)
    ImageView previewView;

    @BindView(R.id.processPreviewBackground)
    View processPreviewBackground;

    @BindView(R.id.keysProgressRoot)
    ViewGroup keysProgressRoot;

    @BindView(R.id.keysProgressBar)
    ProgressBar keysProgressBar;

    @BindView(R.id.linearLayout4)
    ViewGroup btnsRoot;

    @BindView(R.id.continueButton)
    View continueButton;

    private final Level level;
    /**
     * Set together with videoUri only by a successful video generation, and null until then, so
     * downloadVideo returns without doing anything while it is null.
     */
    private File videoFile;
    private Uri videoUri;
    /**
     * Set together with imageUri on the main thread when the background save completes; both stay
     * null if level is null or the write fails.
     */
    private File imageFile;
    private Uri imageUri;
    /**
     * Both child dialogs are kept so onDetachedFromWindow can close any that are still showing.
     */
    private DialogSharePictureType sharePictureDialog;
    private DialogGenerateVideo generateVideoDialog;

    public WinDialog(Context context, Level level, Bitmap resultImage, int oldKeys, int newKeys, boolean fromAnimationDialog) {
        super(context, R.style.AppTheme_WinDialog);
        setContentView(R.layout.dialog_win_v2);
        setCancelable(false);
        // Binding has to come before any use of the view fields below.
        ButterKnife.bind(this);

        // Share intent is prepared here but never sent
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.setType("image/jpeg");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.relax.color");

        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), resultImage);
        roundDrawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
        previewView.setImageDrawable(roundDrawable);
        // level is assigned before savePreviewImage, which reads it and skips the save when it is
        // null.
        this.level = level;
        savePreviewImage(resultImage);

        // Tapping opens a full view of the original bitmap, not the rounded drawable.
        previewView.setOnClickListener(v -> showPreviewDialog(resultImage, v));

        // EventBus throws on a second registration of the same subscriber, hence the guard; the
        // matching unregister is in onDetachedFromWindow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Equal counts without a preceding animation dialog leave nothing to show, so the block is
        // hidden. Equal counts coming from the animation dialog still show the bar, which then
        // animates to the value it already holds.
        if (oldKeys == newKeys && !fromAnimationDialog) {
            keysProgressRoot.setVisibility(View.GONE);
        } else {
            // A reset to zero keys means the last key was just earned
            final int targetKeys;
            // For example, oldKeys 2 and newKeys 0 gives a target of 3, so the bar fills to 300 of
            // 300; oldKeys 1 and newKeys 2 animates from 100 to 200.
            if (oldKeys > 0 && newKeys == 0) {
                targetKeys = oldKeys + 1;
            } else {
                targetKeys = newKeys;
            }

            // Each key is 100 progress units, so the bar spans three keys and can fill smoothly
            // between whole keys.
            keysProgressBar.setMax(100 * 3);
            keysProgressRoot.setVisibility(View.VISIBLE);
            keysProgressBar.setProgress(oldKeys * 100);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(keysProgressRoot, "alpha", 0f, 1f);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(keysProgressRoot, "translationY", keysProgressRoot.getTranslationY(), 0f);
            AnimatorSet showKeysAnim = new AnimatorSet();
            showKeysAnim.setStartDelay(200);
            showKeysAnim.setDuration(300);
            showKeysAnim.playTogether(alpha, translationY);
            // The fill starts only after the block has faded in and then waits another 500 ms, so
            // it begins about one second after construction.
            showKeysAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ObjectAnimator progressAnim = ObjectAnimator.ofInt(keysProgressBar, "progress", keysProgressBar.getProgress(), targetKeys * 100);
                    progressAnim.setDuration(500);
                    progressAnim.setStartDelay(500);
                    progressAnim.start();
                }
            });
            showKeysAnim.start();
        }

        // The buttons start at 300 ms and the continue button at 400 ms, after the keys block at
        // 200 ms, which gives a staggered entrance.
        ObjectAnimator alphaButtons = ObjectAnimator.ofFloat(btnsRoot, "alpha", 0f, 1f);
        ObjectAnimator translationButtons = ObjectAnimator.ofFloat(btnsRoot, "translationY", btnsRoot.getTranslationY(), 0f);
        AnimatorSet buttons = new AnimatorSet();
        buttons.setStartDelay(300);
        buttons.setDuration(300);
        buttons.playTogether(alphaButtons, translationButtons);
        buttons.start();

        ObjectAnimator alphaContinue = ObjectAnimator.ofFloat(continueButton, "alpha", 0f, 1f);
        ObjectAnimator translationContinue = ObjectAnimator.ofFloat(continueButton, "translationY", continueButton.getTranslationY(), 0f);
        AnimatorSet showContinueAnim = new AnimatorSet();
        showContinueAnim.setStartDelay(400);
        showContinueAnim.setDuration(300);
        showContinueAnim.playTogether(alphaContinue, translationContinue);
        showContinueAnim.start();

        AmazonApi.getInstance().deleteLevelFilesOnly(level);

        // The banner loads only for non-premium users, outside the low-memory state, and when the
        // remote flag allows it.
        if (!AppPrefs.isPremium() && !App.getInstance().isLowMemory() && RemoteConfig.getInstance().isWinAdsBannerEnabled()) {
            loadBannerAd(context);
        }
    }

    private void showPreviewDialog(Bitmap resultImage, View view) {
        new ViewImageDialog(getContext(), resultImage, false).show();
    }

    /**
     * Each download path shows the same toast, logs the same "Download" label and bumps the same
     * achievement as the inline branch in onDownloadButton.
     */
    private void downloadVideo() {
        if (videoFile == null) {
            return;
        }
        ShareHelper.download(videoFile);
        Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Download");
        AchievementManager.incrementProudArtist();
    }

    private void downloadImage() {
        if (imageFile == null) {
            return;
        }
        ShareHelper.download(imageFile);
        Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Download");
        AchievementManager.incrementProudArtist();
    }

    /**
     * The chooser calls this only after a cached or freshly generated video exists, so videoUri is
     * set by then; share paths log "Share" and bump the talent achievement.
     */
    private void shareVideo() {
        ShareHelper.share(getContext(), videoUri);
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Share");
        AchievementManager.incrementTalent();
    }

    private void shareImage() {
        ShareHelper.share(getContext(), imageUri);
        Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Share");
        AchievementManager.incrementTalent();
    }

    /**
     * Sizes the container before the ad loads so the layout reserves its space. The anchored
     * adaptive size needs the width in dp (1080 px at density 3 gives 360 dp), and its dp height
     * is turned back into pixels (50 dp becomes 150 px).
     */
    private void loadBannerAd(Context context) {
        DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        float adWidth = widthPixels / density;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) adWidth);
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        params.height = (int) (adSize.getHeight() * density);
        adContainer.setLayoutParams(params);

        BaseAdView banner = new AdView(context);
        banner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        banner.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.logEvent(Analytics.AnalyticsEvent.GameBannerClicked);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsDataHelper.getInstance().sendAdEvent(AdsDataHelper.AdsType.banner);
            }
        });

        adContainer.addView(banner);
        AdRequest request = new AdRequest.Builder().build();
        banner.setAdSize(adSize);
        banner.loadAd(request);
    }

    /**
     * Lets the user pick picture or video and then runs the matching callback. When video
     * generation is disabled remotely, it skips the chooser and goes straight to the picture.
     */
    private void showSharePictureDialog(Level level, Runnable videoCallback, Runnable imageCallback) {
        if (!RemoteConfig.getInstance().isVideoGenerationEnabled()) {
            imageCallback.run();
            return;
        }

        sharePictureDialog = new DialogSharePictureType(previewView.getContext(), new DialogSharePictureType.Listener() {
            @Override
            public void onClose() {
                dismissSharePictureDialog();
            }

            @Override
            public void onGifSelected() {
                // A cached video is reused. Otherwise a video is generated and stored on success,
                // so later picks skip generation before the callback runs; a failure only shows a
                // toast.
                if (videoUri != null) {
                    videoCallback.run();
                } else {
                    generateVideoDialog = new DialogGenerateVideo(previewView.getContext(), level, false, new DialogGenerateVideo.GenerateVideoListener() {
                        @Override
                        public void onFailed() {
                            Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Uri uri, File file) {
                            videoUri = uri;
                            videoFile = file;
                            videoCallback.run();
                        }
                    });
                    generateVideoDialog.show();
                }
                // The chooser closes right away in this branch, even while the generation dialog
                // is still open.
                dismissSharePictureDialog();
            }

            @Override
            public void onPictureSelected() {
                imageCallback.run();
                dismissSharePictureDialog();
            }
        });

        sharePictureDialog.show();
    }

    /**
     * Writes the bitmap on a background thread as a full-quality PNG under a fixed name in the
     * images directory, replacing any earlier file. Back on the main thread it exposes the file
     * through a FileProvider URI for sharing. A failed write leaves both fields null, which keeps
     * share and download inert.
     */
    @SuppressLint("StaticFieldLeak")
    private void savePreviewImage(Bitmap bitmap) {
        if (level == null) {
            return;
        }

        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File dir = FileStorage.getImagesDir();
                try {
                    dir.mkdirs();
                    File file = new File(dir, "image.png");

                    // The fixed name means each win overwrites the previous picture rather than
                    // adding a new file.
                    if (file.exists()) {
                        file.delete();
                    }

                    try (FileOutputStream fOut = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    }

                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    imageFile = file;
                    imageUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.relax.color.fileprovider", file);
                }
            }
        }.execute();

    }

    /**
     * The reference is cleared as well, so the method can be called repeatedly and does nothing
     * when no chooser is open.
     */
    private void dismissSharePictureDialog() {
        if (sharePictureDialog != null && sharePictureDialog.isShowing()) {
            sharePictureDialog.dismiss();
        }
        sharePictureDialog = null;
    }

    /**
     * This is only reached after imageFile or imageUri is set, which savePreviewImage does only
     * for a non-null level, so level is not null here.
     */
    private Pair<Level, Boolean> getLevelWithVideoFlag() {
        // A video can only be offered when recorded steps exist for the level
        boolean hasVideo = !LevelProgressStore.getInstance().getSteps(level.getFileName()).isEmpty();
        return new Pair<>(level, hasVideo);
    }

    /**
     * The back key ends the dialog the same way the continue button does, even though the dialog
     * is not cancelable.
     */
    @Override
    public void onBackPressed() {
        onContinueClick();
    }

    @OnClick(R.id.continueButton)
    void onContinueClick() {
        dismiss();
    }

    /**
     * Drops the EventBus subscription and closes any child dialog so none outlives this one.
     */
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

    /**
     * Permission is checked first: without it a request event is posted and the method returns,
     * and a later PermissionGrantedEvent calls it again. A missing image also returns silently.
     */
    @OnClick(R.id.downloadButton)
    void onDownloadButton() {
        if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            return;
        }

        if (imageFile == null) {
            return;
        }

        Pair<Level, Boolean> levelAndVideo = getLevelWithVideoFlag();
        Level levelToShare = levelAndVideo.first;
        boolean hasVideo = levelAndVideo.second;
        if (hasVideo) {
            showSharePictureDialog(
                    levelToShare,
                    this::downloadVideo,
                    this::downloadImage);
        } else {
            if (imageFile == null) {
                return;
            }
            ShareHelper.download(imageFile);
            Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
            Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Download");
            AchievementManager.incrementProudArtist();
        }
    }

    /**
     * Receives the result of the permission request posted by onDownloadButton and runs the whole
     * download flow again, now with permission.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        onDownloadButton();
    }

    /**
     * Does nothing until the preview save has produced imageUri; otherwise it follows the download
     * flow, minus the permission step.
     */
    @OnClick(R.id.shareButton)
    void onShareButton() {
        if (imageUri != null) {
            Pair<Level, Boolean> levelAndVideo = getLevelWithVideoFlag();
            Level levelToShare = levelAndVideo.first;
            boolean hasVideo = levelAndVideo.second;
            if (hasVideo) {
                showSharePictureDialog(
                        levelToShare,
                        this::shareVideo,
                        this::shareImage);
            } else {
                ShareHelper.share(getContext(), imageUri);
                Analytics.logEvent(Analytics.AnalyticsEvent.OnShareClick, "Share");
                AchievementManager.incrementTalent();
            }
        }
    }
}
