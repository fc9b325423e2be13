/*
 * Shows a jigsaw tile made of two or four level previews. When a just-finished puzzle is bound,
 * the pieces slide together and a confetti burst follows. bind() loads each preview, resets
 * offsets and load flags, and sets divider visibility. It sets dividersShown, and consumes
 * AppPrefs' last finished id, only when every piece is finished and one piece matches that id.
 * Each preview's bitmap-loaded callback records a flag; the callback that finds the other three
 * set clears them and calls animatePiecesTogether, which does nothing unless dividersShown. While
 * registered on the EventBus, the holder rebinds itself on each LevelsUpdatedEvent.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.JigsawLevel;
import com.jalsario.relax.color.ui.view.PreviewView;

import app.export.ScaledBitmapSprite;
import app.export.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.github.florent37.viewanimator.ViewAnimator;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.Confetto;

import app.progress.LevelProgressStore;

import events.LevelsUpdatedEvent;

public class JigsawColoringViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topLeftLevel)
    PreviewView topLeftLevel;

    @BindView(R.id.topRightLevel)
    PreviewView topRightLevel;

    @BindView(R.id.bottomLeftLevel)
    PreviewView bottomLeftLevel;

    @BindView(R.id.bottomRightLevel)
    PreviewView bottomRightLevel;

    @BindView(R.id.border)
    View border;

    @BindView(R.id.verticalDivider)
    View verticalDivider;

    @BindView(R.id.horizontalDivider)
    View horizontalDivider;

    @BindView(R.id.animationView)
    FrameLayout animationView;

    /**
     * Last bound puzzle, kept so onEvent can rebind it.
     */
    private JigsawLevel level;

    /**
     * Per-piece "bitmap loaded" flags, reset by bind and by the callback that completes the set.
     */
    private boolean topLeftLoaded;
    private boolean topRightLoaded;
    private boolean bottomLeftLoaded;
    private boolean bottomRightLoaded;
    /**
     * Set by bind; it decides whether pieces also move vertically and how dense the confetti is.
     */
    private boolean hasBottomLevels;

    /**
     * Preview padding in pixels, also used as the size of the white confetti circle.
     */
    private final int padding;
    /**
     * Generator cache under the single key -1, so the circle bitmap is built once per holder.
     */
    private final Map<Integer, ConfettoGenerator> particleGenerators;
    private final Interpolator interpolator;

    /**
     * Armed by bind only for a just-finished puzzle and disarmed by animatePiecesTogether, so the
     * merge runs once per arming.
     */
    private boolean dividersShown;

    public JigsawColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        padding = itemView.getResources().getDimensionPixelSize(R.dimen.preview_image_padding);
        particleGenerators = new HashMap<>();
        // easeCurve adapted as an Interpolator for the confetti fade-out.
        interpolator = JigsawColoringViewHolder::easeCurve;

        // Registered once; rebinding a recycled holder reuses these callbacks.
        topLeftLevel.setBitmapLoadedListener(this::onTopLeftLoaded);
        topRightLevel.setBitmapLoadedListener(this::onTopRightLoaded);
        bottomLeftLevel.setBitmapLoadedListener(this::onBottomLeftLoaded);
        bottomRightLevel.setBitmapLoadedListener(this::onBottomRightLoaded);
    }

    private void animatePiecesTogether() {
        // Clearing the flag first stops a second load round from replaying the merge.
        if (!dividersShown) {
            return;
        }
        dividersShown = false;
        // Offsets and scale are reset so the animation always starts from the unshifted layout.
        topLeftLevel.setTranslationX(0);
        topRightLevel.setTranslationX(0);
        bottomLeftLevel.setTranslationX(0);
        bottomRightLevel.setTranslationX(0);

        topLeftLevel.setTranslationY(0);
        topRightLevel.setTranslationY(0);
        bottomLeftLevel.setTranslationY(0);
        bottomRightLevel.setTranslationY(0);

        border.setScaleX(1f);

        Context context = itemView.getContext();
        int distance = context.getResources().getDimensionPixelSize(R.dimen.distance_between_jigsaw);
        // The gap is split so the two sides' shifts add up to the distance; 15 px gives 7 px for
        // the left pieces and 8 px for the right.
        int gap1 = distance / 2;
        int gap2 = distance - gap1;

        // With no bottom row, the top pieces move only sideways.
        int yGap1 = 0;
        int yGap2 = 0;
        if (hasBottomLevels) {
            yGap1 = gap1;
            yGap2 = gap2;
        }

        // Shrinks the border by the same distance; a 300 px border with a 20 px distance scales to
        // 280 / 300 ≈ 0.933.
        float scaleX = ((border.getWidth() - (distance * 1f)) / (border.getWidth()));
        ViewAnimator.animate(topLeftLevel)
                .translationX(0, gap1)
                .translationY(0, yGap1)
                .startDelay(200)
                .duration(300)
                .andAnimate(topRightLevel)
                .translationX(0, -gap2)
                .translationY(0, yGap1)
                .startDelay(200)
                .duration(300)
                .andAnimate(bottomLeftLevel)
                .translationX(0, gap1)
                .translationY(0, -yGap2)
                .startDelay(200)
                .duration(300)
                .andAnimate(bottomRightLevel)
                .translationX(0, -gap2)
                .translationY(0, -yGap2)
                .startDelay(200)
                .duration(300)
                .andAnimate(border)
                .scaleX(1, scaleX)
                .startDelay(200)
                .duration(300)
                .onStop(() -> playParticles(context))
                .start();
    }

    /**
     * Scale falls in [0.33, 1.0) and rotation in [0, 360) degrees.
     */
    private static Confetto createParticle(Bitmap bitmap, Random random) {
        float scale = 0.33f + 0.67f * random.nextFloat();
        float angle = 360 * random.nextFloat();
        return new ScaledBitmapSprite(bitmap, scale, angle);
    }

    private void playParticles(Context context) {
        float factor = 0.3f;
        // Thirty percent of the overlay height bounds both velocities; a 400 px height gives up to
        // 120.
        float distance = animationView.getHeight() * factor;
        ConfettiSource startingBounds = new ConfettiSource(0, 0, animationView.getWidth(), animationView.getHeight());

        int key = -1;
        if (particleGenerators.get(key) == null) {
            Bitmap bitmap = Utils.createCircleBitmap(Color.WHITE, padding);
            ConfettoGenerator factory = (random) -> createParticle(bitmap, random);
            particleGenerators.put(key, factory);
        }

        new ConfettiManager(context, particleGenerators.get(key), startingBounds, animationView)
                .setEmissionDuration(200)
                .setEmissionRate(hasBottomLevels ? 1000f : 500f)
                .enableFadeOut(interpolator)
                .setInitialRotation(360, 360)
                .setVelocityX(0, distance)
                .setVelocityY(0, distance)
                .setTTL(1000)
                .animate();
    }

    /**
     * Holds 0.75 below input 0.75, then falls as 1 - input: 0.5 gives 0.75, 0.75 gives 0.25 and
     * 1.0 gives 0.
     */
    private static float easeCurve(float input) {
        if (input < 0.75) {
            return 0.75f;
        }
        return 1f - input;
    }

    // The merge animation starts once all four previews have loaded their bitmaps.
    private void onTopLeftLoaded() {
        // Fires the merge when the other three pieces have already loaded; otherwise records this
        // piece and waits.
        if (topRightLoaded && bottomLeftLoaded && bottomRightLoaded) {
            topRightLoaded = false;
            bottomLeftLoaded = false;
            bottomRightLoaded = false;
            animatePiecesTogether();
        } else {
            topLeftLoaded = true;
        }
    }

    /**
     * Same rule as the top-left callback, seen from the top-right piece.
     */
    private void onTopRightLoaded() {
        if (topLeftLoaded && bottomLeftLoaded && bottomRightLoaded) {
            topLeftLoaded = false;
            bottomLeftLoaded = false;
            bottomRightLoaded = false;
            animatePiecesTogether();
        } else {
            topRightLoaded = true;
        }
    }

    /**
     * Same rule, seen from the bottom-left piece.
     */
    private void onBottomLeftLoaded() {
        if (topLeftLoaded && topRightLoaded && bottomRightLoaded) {
            topLeftLoaded = false;
            topRightLoaded = false;
            bottomRightLoaded = false;
            animatePiecesTogether();
        } else {
            bottomLeftLoaded = true;
        }
    }

    /**
     * Same rule, seen from the bottom-right piece.
     */
    private void onBottomRightLoaded() {
        if (topLeftLoaded && topRightLoaded && bottomLeftLoaded) {
            topLeftLoaded = false;
            topRightLoaded = false;
            bottomLeftLoaded = false;
            animatePiecesTogether();
        } else {
            bottomRightLoaded = true;
        }
    }

    public void bind(JigsawLevel level) {
        this.level = level;

        // A recycled holder may carry flags from earlier loads, so every bind starts from none.
        topLeftLoaded = false;
        topRightLoaded = false;
        bottomLeftLoaded = false;
        bottomRightLoaded = false;

        topLeftLevel.setLevel(level.getTopLeftLevel());
        topRightLevel.setLevel(level.getTopRightLevel());
        boolean topLeftFinished = LevelProgressStore.getInstance().isFinished(level.getTopLeftLevel());
        boolean topRightFinished = LevelProgressStore.getInstance().isFinished(level.getTopRightLevel());
        boolean bottomLeftFinished;
        boolean bottomRightFinished;

        // Only the bottom-left piece is checked. Without it, both bottom pieces are hidden and
        // counted as finished and loaded, so two top loads complete the set.
        if (level.getBottomLeftLevel() == null) {
            hasBottomLevels = false;
            bottomLeftLevel.setLevel(null);
            bottomRightLevel.setLevel(null);
            bottomLeftLevel.setVisibility(View.GONE);
            bottomRightLevel.setVisibility(View.GONE);
            bottomLeftFinished = true;
            bottomRightFinished = true;
            bottomLeftLoaded = true;
            bottomRightLoaded = true;
        } else {
            hasBottomLevels = true;
            bottomLeftLevel.setVisibility(View.VISIBLE);
            bottomRightLevel.setVisibility(View.VISIBLE);
            bottomLeftLevel.setLevel(level.getBottomLeftLevel());
            bottomRightLevel.setLevel(level.getBottomRightLevel());
            bottomLeftFinished = LevelProgressStore.getInstance().isFinished(level.getBottomLeftLevel());
            bottomRightFinished = LevelProgressStore.getInstance().isFinished(level.getBottomRightLevel());
        }

        String lastFinishedImageId = AppPrefs.getLastFinishedImageId();

        // Clears any merge offsets left by the previous bind of this holder.
        topLeftLevel.setTranslationX(0);
        topRightLevel.setTranslationX(0);
        bottomLeftLevel.setTranslationX(0);
        bottomRightLevel.setTranslationX(0);

        topLeftLevel.setTranslationY(0);
        topRightLevel.setTranslationY(0);
        bottomLeftLevel.setTranslationY(0);
        bottomRightLevel.setTranslationY(0);

        if(topLeftFinished && topRightFinished && bottomLeftFinished && bottomRightFinished) {
            // The puzzle was just finished when the last finished id names one of its pieces.
            if (level.getTopLeftLevel().getFileName().equals(lastFinishedImageId)
                    || level.getTopRightLevel().getFileName().equals(lastFinishedImageId)
                    || (level.getBottomLeftLevel() != null && level.getBottomLeftLevel().getFileName().equals(lastFinishedImageId))
                    || (level.getBottomRightLevel() != null && level.getBottomRightLevel().getFileName().equals(lastFinishedImageId))) {

                border.setScaleX(1f);
                verticalDivider.setVisibility(View.VISIBLE);
                horizontalDivider.setVisibility(View.VISIBLE);
                // Consuming the id means the next bind of this tile shows it as already merged.
                AppPrefs.setLastFinishedImageId(null);
                // Returning here skips the reset below, so the load callbacks will run the merge.
                dividersShown = true;
                return;
            } else {
                // A puzzle finished earlier is shown whole, without dividers and without
                // animation.
                border.setScaleX(1f);
                verticalDivider.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
            }
        } else {
            // An incomplete puzzle keeps its dividers.
            verticalDivider.setVisibility(View.VISIBLE);
            horizontalDivider.setVisibility(View.VISIBLE);
            border.setScaleX(1f);
        }
        dividersShown = false;
    }

    @Subscribe
    public void onEvent(LevelsUpdatedEvent levelsUpdatedEvent) {
        // Does nothing before the first bind, because there is no level to redraw.
        if (level != null) {
            bind(level);
        }
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
