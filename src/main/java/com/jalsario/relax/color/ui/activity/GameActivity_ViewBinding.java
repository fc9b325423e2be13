/*
 * Wires GameActivity's views and click handlers from an inflated layout. The constructor looks up
 * each required view by id, assigns it (cast where typed) to the activity's field, and attaches
 * debouncing click listeners that forward to activity methods. unbind reverses this by nulling the
 * activity fields and removing every listener. A binding can be unbound only once.
 */
package com.jalsario.relax.color.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.game.GameView;

public class GameActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as cleared.
     */
    private GameActivity target;

    /**
     * Each private view field keeps a clickable view so unbind can detach its listener. For
     * backButton and shopBtn these are the only references kept.
     */
    private View useHintView;

    private View adLoadingRootView;

    private View useBucketView;

    private View hintOfferContainerView;

    private View zoomBtnView;

    private View backButtonView;

    private View shopBtnView;

    /**
     * Lookups run in the order written. A missing id makes ButterKnife's lookup throw, naming the
     * description string, so the constructor either binds everything or fails.
     */
    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        target.progressRoot = Utils.findRequiredViewAsType(source, R.id.progressRoot, "field 'progressRoot'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
        target.colorContainer = Utils.findRequiredView(source, R.id.colorContainer, "field 'colorContainer'");
        target.bottomBarColorContainer = Utils.findRequiredView(source, R.id.bottomBarColorContainer, "field 'bottomBarColorContainer'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.colorBackground = Utils.findRequiredViewAsType(source, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
        // The local view is reused for each clickable view; the same object goes into the activity
        // field and the private field.
        View view = Utils.findRequiredView(source, R.id.useHint, "field 'useHint' and method 'useHintClick'");
        target.useHint = view;
        useHintView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap calls
        // useHintClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.useHintClick();
            }
        });
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
        target.animContainer = Utils.findRequiredView(source, R.id.animContainer, "field 'animContainer'");
        target.anim1 = Utils.findRequiredView(source, R.id.anim1, "field 'anim1'");
        target.colorBackgroundAnim1 = Utils.findRequiredView(source, R.id.colorBackgroundAnim1, "field 'colorBackgroundAnim1'");
        target.colorNumberAnim1 = Utils.findRequiredViewAsType(source, R.id.colorNumberAnim1, "field 'colorNumberAnim1'", TextView.class);
        target.anim2 = Utils.findRequiredView(source, R.id.anim2, "field 'anim2'");
        target.setColorTutorialRoot = Utils.findRequiredViewAsType(source, R.id.setColorTutorialRoot, "field 'setColorTutorialRoot'", ViewGroup.class);
        target.hintsCount = Utils.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.adLoadingRoot, "field 'adLoadingRoot' and method 'onLoadingClick'");
        // The view is looked up untyped for the listener, then castView checks that it is a
        // ViewGroup for the typed activity field.
        target.adLoadingRoot = Utils.castView(view, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
        adLoadingRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoadingClick();
            }
        });
        // useBucket stays a plain View in the activity, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.useBucket, "field 'useBucket' and method 'onBucketClick'");
        target.useBucket = view;
        useBucketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBucketClick();
            }
        });
        target.bucketsCount = Utils.findRequiredViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);
        target.backContainer = Utils.findRequiredViewAsType(source, R.id.backContainer, "field 'backContainer'", ViewGroup.class);
        target.boostsContainer = Utils.findRequiredViewAsType(source, R.id.boostsContainer, "field 'boostsContainer'", ViewGroup.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.hintOfferContainer, "field 'hintOfferContainer' and method 'onHintOfferClick'");
        // Same pattern as adLoadingRoot: the untyped view gets the listener and the cast ViewGroup
        // goes to the activity.
        target.hintOfferContainer = Utils.castView(view, R.id.hintOfferContainer, "field 'hintOfferContainer'", ViewGroup.class);
        hintOfferContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHintOfferClick();
            }
        });
        target.hintOfferProgressBar = Utils.findRequiredViewAsType(source, R.id.hintOfferProgressBar, "field 'hintOfferProgressBar'", ProgressBar.class);
        // The zoom button's handler is onZoomOutClick, so a tap always zooms out rather than
        // toggling here.
        view = Utils.findRequiredView(source, R.id.zoomBtn, "field 'zoomBtn' and method 'onZoomOutClick'");
        target.zoomBtn = view;
        zoomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onZoomOutClick();
            }
        });
        // backButton is bound only for its click method; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shopBtn, "method 'onShopBtnClick'");
        shopBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShopBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind throws
        // instead of clearing twice.
        GameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity fields drops its references to the view hierarchy.
        target.gameView = null;
        target.progressRoot = null;
        target.progressBar = null;
        target.progressText = null;
        target.colorContainer = null;
        target.bottomBarColorContainer = null;
        target.recyclerView = null;
        target.colorBackground = null;
        target.useHint = null;
        target.tutorialHand = null;
        target.animContainer = null;
        target.anim1 = null;
        target.colorBackgroundAnim1 = null;
        target.colorNumberAnim1 = null;
        target.anim2 = null;
        target.setColorTutorialRoot = null;
        target.hintsCount = null;
        target.adLoadingRoot = null;
        target.useBucket = null;
        target.bucketsCount = null;
        target.backContainer = null;
        target.boostsContainer = null;
        target.adContainer = null;
        target.hintOfferContainer = null;
        target.hintOfferProgressBar = null;
        target.zoomBtn = null;

        // Each anonymous listener captures the activity, so removing it stops the views from
        // keeping the activity reachable.
        useHintView.setOnClickListener(null);
        useHintView = null;
        adLoadingRootView.setOnClickListener(null);
        adLoadingRootView = null;
        useBucketView.setOnClickListener(null);
        useBucketView = null;
        hintOfferContainerView.setOnClickListener(null);
        hintOfferContainerView = null;
        zoomBtnView.setOnClickListener(null);
        zoomBtnView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        shopBtnView.setOnClickListener(null);
        shopBtnView = null;
    }
}
