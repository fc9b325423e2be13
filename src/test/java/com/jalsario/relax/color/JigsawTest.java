/*
 * Tests of a jigsaw level made of two halves whose file names differ only by the suffixes _1 and
 * _2. Progress is reset before each test, and the colorings screens are released after it. One
 * test moves the gallery to its last page, checks that one jigsaw tile holds both halves, taps the
 * right half and starts the GameActivity from the captured intent. The other test marks both
 * halves finished, opens the colorings screen and expects a RestartDialog that shows both coloured
 * halves and has all four of its buttons.
 */
package com.jalsario.relax.color;

import static com.jalsario.relax.color.MyColoringsScreen.click;
import static com.jalsario.relax.color.MyColoringsScreen.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.dialog.RestartDialog;
import com.jalsario.relax.color.ui.view.PreviewView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The stand-in catalog's two-piece jigsaw: its tile on the Jigsaw tab, a piece's game, the finished pair's dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawTest {

    private static final String LEFT = "jigsaw_simple/2020.03.01_10.00.00.000_1";
    private static final String RIGHT = "jigsaw_simple/2020.03.01_10.00.00.000_2";

    @Before
    public void noProgressYet() {
        MyColoringsScreen.reset();
    }

    @After
    public void release() {
        MyColoringsScreen.releaseScreens();
    }

    @Test
    public void theJigsawTabShowsBothPiecesAndATappedPieceOpensItsGame() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            ViewPager pager = run.root().findViewById(R.id.mainViewPager);
            // The last adapter position is the Jigsaw tab, the last in the tab list. Passing false
            // skips smooth scrolling, so the page settles within the idle that follows.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            AppRunner.idle(500);

            // The grandparent of the top-left preview is the view holding both halves. get()
            // throws if no laid-out tile has that id.
            View jigsaw = (View) MainScreenRun.tiles(run.root()).stream()
                    .filter(tile -> tile.getId() == R.id.topLeftLevel).findFirst().get().getParent().getParent();
            assertEquals(LEFT, ((PreviewView) jigsaw.findViewById(R.id.topLeftLevel)).getLevel().getFileName());
            assertEquals(RIGHT, ((PreviewView) jigsaw.findViewById(R.id.topRightLevel)).getLevel().getFileName());

            run.tapTile(RIGHT);
            AppRunner.idle(300);
            // Robolectric only records the start, so the test builds the game activity itself from
            // the popped intent.
            Intent next = shadowOf(run.main).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
            GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
            // The game counts as loaded once its adapter exists, waiting up to 20,000 ms. The
            // right half's coloured image must also have been requested.
            assertTrue(AppRunner.runUntil(() -> FinishLevelPlay.adapter(game) != null, 20_000));
            assertTrue(run.server.getRequests().contains("GET /" + RIGHT + ".colored.webp"));
        }
    }

    @Test
    public void bothPiecesFinishedOpenThePictureDialogWithBothHalves() throws Exception {
        // Both halves are finished before the run, so the main screen opens with them already
        // done.
        MyColoringsScreen.finish(LEFT);
        MyColoringsScreen.finish(RIGHT);
        try (MainScreenRun run = new MainScreenRun()) {
            MyColoringsScreen.open(run.main);

            // Only the left half's click area is tapped, yet the dialog must show both halves.
            click(MyColoringsScreen.tile(run.main, LEFT).findViewById(R.id.clickArea));
            RestartDialog restart = dialog(RestartDialog.class);

            ImageView left = restart.findViewById(R.id.previewView);
            ImageView right = restart.findViewById(R.id.rightPreviewView);
            assertNotNull(right);
            assertTrue(AppRunner.runUntil(() -> AppRunner.showsPicture(left) && AppRunner.showsPicture(right), 10_000));
            for (int button : new int[]{R.id.downloadButton, R.id.shareButton, R.id.deleteButton, R.id.restartButton}) {
                AppRunner.tappable(restart, button);
            }
            // Each half's coloured preview is fetched under its own name with ".4.0.webp".
            assertTrue(run.server.getRequests().contains("GET /preview_colored/" + LEFT + ".4.0.webp"));
            assertTrue(run.server.getRequests().contains("GET /preview_colored/" + RIGHT + ".4.0.webp"));
        }
    }
}
