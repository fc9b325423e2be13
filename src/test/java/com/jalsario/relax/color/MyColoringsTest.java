/*
 * Robolectric tests that drive the my-colorings tab end to end against a local content server.
 * Each test seeds progress through MyColoringsScreen.paint or finish and launches MainActivity
 * through AppRunner. It then opens the tab and taps tiles and dialog buttons, and finally checks
 * LevelProgressStore, files on disk, started intents and the content resolver. The progress store,
 * the EventBus and FileProvider's cache outlive a single test's app, so setup wipes them and
 * teardown unregisters this test's screens. The video test also installs a MediaCodec shadow,
 * EncoderInputImage, that gives the encoder an input Image laid over its input buffer.
 */
package com.jalsario.relax.color;

import static com.jalsario.relax.color.MyColoringsScreen.CAT;
import static com.jalsario.relax.color.MyColoringsScreen.OWL;
import static com.jalsario.relax.color.MyColoringsScreen.TULIP;
import static com.jalsario.relax.color.MyColoringsScreen.click;
import static com.jalsario.relax.color.MyColoringsScreen.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.PreviewManager;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.adapter.view_holder.MyColoringViewHolder;
import com.jalsario.relax.color.ui.dialog.ClearColoringDialog;
import com.jalsario.relax.color.ui.dialog.DeleteImageDialog;
import com.jalsario.relax.color.ui.dialog.DialogGenerateVideo;
import com.jalsario.relax.color.ui.dialog.DialogSharePictureType;
import com.jalsario.relax.color.ui.dialog.RestartDialog;
import com.jalsario.relax.color.ui.dialog.RestartImageDialog;
import com.jalsario.relax.color.ui.view.PreviewView;
import com.jalsario.relax.color.ui.view.ViewPagerItemMyColorings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.IntStream;

import app.export.FileStorage;
import app.progress.LevelProgressStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import events.StartFreeLevelEvent;
import server.ContentServer;

/**
 * Native graphics mode gives bitmaps real pixel data, which showsRed, getPixel and the PNG decodes
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyColoringsTest {

    /**
     * Started fresh for each test; the video test reads its request log and the offline test stops
     * it partway through.
     */
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        // Runs before launch so the app starts with no progress, no leftover EventBus screens, an
        // empty FileProvider cache and clicks enabled.
        MyColoringsScreen.reset();
    }

    @After
    public void stopServer() {
        // Unregisters this test's activities, fragments, views and dialogs so they don't answer
        // the next test's events.
        MyColoringsScreen.releaseScreens();
        server.stop();
        // Clears the HostSetting system property so a later test doesn't inherit this one's value.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void picturesInProgressAndFinishedShowOnTheirTwoPages() {
        // CAT has steps but is never finished, so it belongs on the in-progress page; TULIP is
        // finished, so it belongs on the finished page.
        MyColoringsScreen.paint(CAT);
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();

        MyColoringsScreen.open(main);

        List<ViewPagerItemMyColorings> pages = MyColoringsScreen.pages(main);
        assertEquals(List.of(CAT), MyColoringsScreen.tileNames(pages.get(0)));
        assertEquals(List.of(TULIP), MyColoringsScreen.tileNames(pages.get(1)));
        // Only the in-progress page offers its delete button; on the finished page it is GONE.
        assertEquals(View.VISIBLE, pages.get(0).findViewById(R.id.deleteImage).getVisibility());
        assertEquals(View.GONE, pages.get(1).findViewById(R.id.deleteImage).getVisibility());
    }

    @Test
    public void withNoPicturesThePagesShowTheEmptyAnimationAndPlusOpensTheGallery() {
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);

        ViewPagerItemMyColorings inProgress = MyColoringsScreen.pages(main).get(0);
        // With no progress the in-progress page shows its empty container, and the Lottie view
        // must have a loaded composition.
        assertEquals(View.VISIBLE, inProgress.findViewById(R.id.noColoringsContainer).getVisibility());
        assertNotNull(((com.airbnb.lottie.LottieAnimationView) inProgress.findViewById(R.id.lottie_animation)).getComposition());

        click(inProgress.findViewById(R.id.plusButton));
        AppRunner.idle(1000);

        // The plus button switches the main four-tab pager back to its first page.
        assertEquals(0, MyColoringsScreen.mainPager(main).getCurrentItem());
    }

    @Test
    public void deletingAPictureInProgressRemovesItsProgressAndFilesAndReloadsTheList() throws Exception {
        MyColoringsScreen.paint(CAT);
        // Its preview as the game saved it in an earlier run: the gallery shows it painted.
        FileStorage.getFile(CAT).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(FileStorage.getFile(CAT))) {
            // A 32×32 PNG, written losslessly at quality 100, so the gallery tile draws pixels
            // exactly equal to Color.RED.
            red().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = AppRunner.launch();
        PreviewView gallery = MainScreenRun.tiles(main.getWindow().getDecorView()).stream()
                .filter(tile -> CAT.equals(tile.getLevel().getFileName())).findFirst().get();
        // The tile loads the saved preview asynchronously, so the test polls for up to 10 s until
        // it paints red.
        assertTrue(AppRunner.runUntil(() -> showsRed(gallery), 10_000));
        Level cat = MyColoringsScreen.level(CAT);
        // Fetches CAT's level files so the levels folder holds a file, named CAT plus the level's
        // format, for the delete to remove.
        AmazonApi.getInstance().prepareLevelFiles(cat, false);
        File bw = new File(FileStorage.getLevelsDir(), CAT + cat.getFormat());
        assertTrue(AppRunner.runUntil(bw::exists, 10_000));
        MyColoringsScreen.open(main);

        click(MyColoringsScreen.pages(main).get(0).findViewById(R.id.deleteImage));
        // Confirms the ClearColoringDialog through its exit button, which is the delete action
        // here.
        click(dialog(ClearColoringDialog.class), R.id.exit);
        // The list reloads on a background thread.
        assertTrue(AppRunner.runUntil(() -> AmazonApi.getInstance().getLevels().isEmpty()
                && MyColoringsScreen.tileNames(MyColoringsScreen.pages(main).get(0)).isEmpty(), 10_000));

        // Deleting must clear the steps, drop CAT from the level list and remove both its level
        // file and its saved preview.
        assertTrue(LevelProgressStore.getInstance().getSteps(CAT).isEmpty());
        assertTrue(AmazonApi.getInstance().getLevels().isEmpty());
        assertFalse(bw.exists());
        // The gallery's tile shows the picture unpainted again, now and at its next load.
        assertFalse(showsRed(gallery));
        assertFalse(FileStorage.getFile(CAT).exists());
        ViewPagerItemMyColorings inProgress = MyColoringsScreen.pages(main).get(0);
        assertEquals(List.of(), MyColoringsScreen.tileNames(inProgress));
        assertEquals(View.VISIBLE, inProgress.findViewById(R.id.noColoringsContainer).getVisibility());
    }

    @Test
    public void aRowShownWithAnotherPictureWhileItsDeleteDialogIsOpenDeletesThePictureChosen() {
        MyColoringsScreen.paint(CAT);
        MyColoringsScreen.paint(OWL);
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);
        PreviewView cat = MyColoringsScreen.tile(main, CAT);
        RecyclerView list = MyColoringsScreen.pages(main).get(0).findViewById(R.id.recyclerView);
        // The row holding CAT's tile; its delete view is clicked directly, then the row is rebound
        // before the dialog is confirmed.
        MyColoringViewHolder row = (MyColoringViewHolder) list.findContainingViewHolder(cat);

        click(row.delete);
        // The list is refreshed meanwhile and the row now shows the other picture.
        row.bind(MyColoringsScreen.level(OWL));
        click(dialog(ClearColoringDialog.class), R.id.exit);

        // The dialog acts on the picture that was shown when delete was tapped, so CAT loses its
        // steps while OWL, now on the row, keeps them.
        assertTrue(AppRunner.runUntil(() -> LevelProgressStore.getInstance().getSteps(CAT).isEmpty(), 10_000));
        assertFalse(LevelProgressStore.getInstance().getSteps(OWL).isEmpty());
    }

    @Test
    public void aTileShownWithAnotherPictureBeforeItsSavedPreviewIsFoundShowsOnlyTheOther() {
        MyColoringsScreen.paint(CAT);
        MainActivity main = AppRunner.launch();
        // Saves a red 32-pixel preview for CAT, so a lookup for CAT has a painted picture to find.
        PreviewManager.saveLevelPreview(MyColoringsScreen.level(CAT), red(), 32);
        PreviewView tile = MainScreenRun.tiles(main.getWindow().getDecorView()).stream()
                .filter(shown -> !CAT.equals(shown.getLevel().getFileName())).findFirst().get();
        Level own = tile.getLevel();

        // The list shows the tile with the painted picture, then at once with its own again.
        tile.setLevel(MyColoringsScreen.level(CAT));
        tile.setLevel(own);

        // Polls for 3 s; the assertion needs the whole wait to pass without the result image
        // showing, so a late lookup for CAT must not land on the tile after it went back to its
        // own level.
        assertFalse(AppRunner.runUntil(() -> AppRunner.showsPicture(tile.findViewById(R.id.imageViewResult)), 3000));
    }

    @Test
    public void restartingAFinishedPictureClearsItsProgressAndStartsItAgain() {
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);
        Starts starts = new Starts();
        // Counts StartFreeLevelEvent posts on the JVM-wide bus while the restart flow runs.
        EventBus.getDefault().register(starts);
        try {
            click(MyColoringsScreen.tile(main, TULIP).findViewById(R.id.clickArea));
            click(AppRunner.tappable(dialog(RestartDialog.class), R.id.restartButton));
            click(dialog(RestartImageDialog.class), R.id.exit);
        } finally {
            EventBus.getDefault().unregister(starts);
        }

        assertFalse(LevelProgressStore.getInstance().isLevelFinished(TULIP));
        assertTrue(LevelProgressStore.getInstance().getSteps(TULIP).isEmpty());
        // Exactly one start: restarting the finished TULIP must both clear its progress and ask
        // once to open the level.
        assertEquals(1, starts.count);
    }

    @Test
    public void deletingAFinishedPictureRemovesItFromTheFinishedPage() {
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);

        click(MyColoringsScreen.tile(main, TULIP).findViewById(R.id.clickArea));
        RestartDialog restart = dialog(RestartDialog.class);
        // The delete button goes through AppRunner.tappable before the click, as the restart
        // dialog's other buttons do in these tests.
        click(AppRunner.tappable(restart, R.id.deleteButton));
        click(dialog(DeleteImageDialog.class), R.id.exit);
        AppRunner.idle(1000);

        // Confirming the delete must also close the restart dialog that opened it, and empty the
        // finished page.
        assertFalse(restart.isShowing());
        assertFalse(LevelProgressStore.getInstance().isLevelFinished(TULIP));
        assertEquals(List.of(), MyColoringsScreen.tileNames(MyColoringsScreen.pages(main).get(1)));
    }

    @Test
    public void sharingAFinishedPictureSendsItThroughTheFileProvider() throws Exception {
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);
        RestartDialog restart = openRestart(main);

        click(AppRunner.tappable(restart, R.id.shareButton));
        // Choosing PNG starts a chooser whose EXTRA_INTENT is the send intent carrying the
        // picture's content URI.
        click(dialog(DialogSharePictureType.class), R.id.pngPicture);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's FileProvider authority; reset cleared its cached roots,
        // so it resolves under this test's folders.
        assertEquals("com.jalsario.relax.color.fileprovider", uri.getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            // Reading the URI back through the resolver proves the file exists and decodes to a
            // non-empty bitmap.
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertTrue(shared.getWidth() > 0);
        }
    }

    @Test
    public void downloadAsksTheActivityForThePermissionThenSavesToTheGallery() {
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);
        RestartDialog restart = openRestart(main);

        click(AppRunner.tappable(restart, R.id.downloadButton));
        // The download first asks the activity for the storage permission, and records that
        // request in the activity's shadow.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission to the application and then delivers the result to the
        // activity itself, with the request code the activity expects.
        main.onRequestPermissionsResult(9247, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRunner.idle(300);
        click(dialog(DialogSharePictureType.class), R.id.pngPicture);

        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Saving to the gallery is a single insert into MediaStore's external images collection,
        // followed by the download-completed toast.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(main.getString(R.string.download_completed_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = EncoderInputImage.class)
    public void sharingTheVideoWritesAFrameForEachStepAndSharesTheFile() throws Exception {
        // The byte size of one 600×600 YUV 4:2:0 frame: 360000 luma bytes plus two 90000-byte
        // chroma planes, 540000 in all.
        int frame = 600 * 600 * 3 / 2;
        // Registers an AVC encoder with 540000-byte input and output buffers whose codec copies
        // each input buffer unchanged to the output.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frame, frame, (in, out) -> out.put(in)));
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();
        MyColoringsScreen.open(main);
        RestartDialog restart = openRestart(main);

        click(AppRunner.tappable(restart, R.id.shareButton));
        click(dialog(DialogSharePictureType.class), R.id.gifPicture);
        DialogGenerateVideo video = dialog(DialogGenerateVideo.class);

        // The files come from the server and every step is rendered; the stand-in encoder passes
        // each 600 px frame on as it is, so the shared file holds one frame a step, then ten of
        // the finished picture.
        assertTrue(AppRunner.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 30_000));
        // The finished picture's colored PNG must be fetched from the server, not only built
        // locally.
        assertTrue(server.getRequests().contains("GET /" + TULIP + ".colored.png"));
        assertFalse(video.isShowing());
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        try (InputStream in = main.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // The file must hold one raw frame per recorded step plus ten more; if the store holds
            // paint's two steps, that is 12 × 540000 = 6480000 bytes.
            assertEquals((LevelProgressStore.getInstance().getSteps(TULIP).size() + 10) * frame, in.readAllBytes().length);
        }
    }

    @Test
    public void aFourPartJigsawWithAPartUnpaintedFailsItsVideoAndLeavesNoDialogOpen() {
        // Marks the four-part jigsaw level as finished, with two recorded steps, before the dialog
        // is built.
        MyColoringsScreen.finish("jigsaw4x/cat_1");
        MainActivity main = AppRunner.launch();
        // A one-element array lets the anonymous listener record that onFailed ran.
        boolean[] failed = {false};

        // Built directly with a fresh Level of that file and a .webp format, rather than reached
        // through the tab.
        DialogGenerateVideo video = new DialogGenerateVideo(main, new Level("jigsaw4x/cat_1", ".webp"), true, new DialogGenerateVideo.GenerateVideoListener() {
            @Override
            public void onSuccess(Uri uri, File file) {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        video.show();

        assertTrue(failed[0]);
        // On failure the listener's onFailed must run and the dialog must not remain showing.
        assertFalse(video.isShowing());
    }

    @Test
    public void offlineTheRestartDialogSharesThePicturesSavedPreview() throws Exception {
        MyColoringsScreen.finish(TULIP);
        MainActivity main = AppRunner.launch();
        // The red preview is saved while the server is up; the server is then stopped before the
        // tab opens, so sharing can't fetch anything.
        PreviewManager.saveLevelPreview(MyColoringsScreen.level(TULIP), red(), 32);
        server.stop();
        MyColoringsScreen.open(main);
        RestartDialog restart = openRestart(main);

        click(AppRunner.tappable(restart, R.id.shareButton));
        click(dialog(DialogSharePictureType.class), R.id.pngPicture);

        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = main.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // Pixel (16, 16) is the centre of the 32×32 red preview, so a red pixel there shows
            // the shared file came from the saved preview.
            assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(16, 16));
        }
    }

    @Test
    public void aPreviewIsSavedFromAnUnchangeablePictureOfItsOwnSize() {
        AppRunner.launch();
        Level tulip = FinishLevelPlay.catalogLevel(TULIP);

        // The copy is an immutable 32×32 bitmap, and 32 matches its own size, so saving must work
        // without changing the bitmap it is given.
        PreviewManager.saveLevelPreview(tulip, red().copy(Bitmap.Config.ARGB_8888, false), 32);

        assertEquals(Color.RED, BitmapFactory.decodeFile(PreviewManager.findLevelFile(tulip).getPath()).getPixel(16, 16));
    }

    private static RestartDialog openRestart(MainActivity main) {
        // Opens the RestartDialog from TULIP's tile and waits until its preview ImageView has a
        // drawable, up to 10 s. It then idles 500 ms, so later taps act on a dialog with its
        // picture loaded.
        click(MyColoringsScreen.tile(main, TULIP).findViewById(R.id.clickArea));
        RestartDialog restart = dialog(RestartDialog.class);
        View preview = restart.findViewById(R.id.previewView);
        assertTrue(AppRunner.runUntil(() -> ((android.widget.ImageView) preview).getDrawable() != null, 10_000));
        AppRunner.idle(500);
        return restart;
    }

    private static Bitmap red() {
        // A 32×32 ARGB bitmap filled with opaque red; tests compare its pixels exactly against
        // Color.RED.
        Bitmap painted = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        painted.eraseColor(Color.RED);
        return painted;
    }

    private static boolean showsRed(View tile) {
        // Draws the view into a bitmap of its own size and scans every pixel for an exact
        // Color.RED. A view of zero width or height makes createBitmap throw, so the tile must
        // already be laid out.
        Bitmap shot = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        return IntStream.of(pixels).anyMatch(c -> c == Color.RED);
    }

    /**
     * The device's part that Robolectric's MediaCodec lacks: the encoder's input image, YUV 4:2:0
     * planes over its input buffer.
     */
    @Implements(MediaCodec.class)
    public static class EncoderInputImage extends ShadowMediaCodec {
        @Implementation
        protected Image getImage(boolean input, int index) {
            // Lays three planes over the codec's input buffer: Y, then U, then V, each with a
            // pixel stride of 1. For 600×600 that is Y at 0 with 360000 bytes and stride 600, U at
            // 360000 with 90000 bytes and stride 300, and V at 450000 with 90000 bytes. The three
            // end exactly at the 540000-byte frame.
            ByteBuffer buffer = getBuffer(input, index);
            int width = getInputFormat().getInteger(MediaFormat.KEY_WIDTH);
            int height = getInputFormat().getInteger(MediaFormat.KEY_HEIGHT);
            int luma = width * height;
            Image.Plane[] planes = {plane(buffer, 0, luma, width), plane(buffer, luma, luma / 4, width / 2),
                    plane(buffer, luma * 5 / 4, luma / 4, width / 2)};
            // Reports YUV_420_888 at the input format's size. Timestamp, transform and scaling
            // mode are 0, and close does nothing, since the buffer belongs to the codec.
            return new Image() {
                @Override
                public int getFormat() {
                    return ImageFormat.YUV_420_888;
                }

                @Override
                public int getWidth() {
                    return width;
                }

                @Override
                public int getHeight() {
                    return height;
                }

                @Override
                public long getTimestamp() {
                    return 0;
                }

                @Override
                public int getTransform() {
                    return 0;
                }

                @Override
                public int getScalingMode() {
                    return 0;
                }

                @Override
                public Image.Plane[] getPlanes() {
                    return planes;
                }

                @Override
                public void close() {
                }
            };
        }

        private static Image.Plane plane(ByteBuffer buffer, int offset, int length, int rowStride) {
            // slice shares the buffer's content, so whatever the app writes into a plane lands in
            // the codec's input buffer and reaches the copying encoder.
            ByteBuffer part = buffer.slice(offset, length);
            return new Image.Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return part;
                }
            };
        }
    }

    /** Where a restarted picture goes on: the tile's own click, which asks to open the level. */
    public static class Starts {
        /**
         * Incremented once for each StartFreeLevelEvent while the instance is registered on the
         * bus.
         */
        int count;

        @Subscribe
        public void onStart(StartFreeLevelEvent event) {
            count++;
        }
    }
}
