/*
 * Shows the shop as a dialog: a list of store items from BaseStoreActivity, the current hint and
 * bucket counts, and a hint button that plays a rewarded video. Item taps and shop requests leave
 * the dialog as EventBus events. Counts, unlock state and ad status come back through the
 * @Subscribe handlers, which only receive events between onAttachedToWindow and
 * onDetachedFromWindow. A hint tap goes through showRewardedVideo; if the ad is still loading,
 * waitingForRewardedAd is set and the next status event retries the show.
 */
package com.jalsario.relax.color.ui.dialog;

import adapter.ShopAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.export.Analytics;
import app.export.AppPrefs;

import app.shop.BaseStoreActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ShopItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormatSymbols;

import app.ads.RewardedAdsManager;

import events.AllImagesUnlockedEvent;
import events.BucketsChangedEvent;
import events.HintsChangedEvent;
import events.InAppPurchaseRequestEvent;
import events.RewardedVideoRewardEvent;
import events.RewardedVideoStatusEvent;
import events.ShopRequestEvent;

public class DialogShop extends AppCompatDialog {
    @BindView(R.id.shopRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.useBucket)
    View useBucket;

    @BindView(R.id.useHint)
    View useHint;

    @BindView(R.id.hintsCount)
    TextView hintsCount;

    @BindView(R.id.bucketsCount)
    TextView bucketsCount;

    /**
     * Built once in the constructor; the span lookup and the delayed reload both read it later.
     */
    private final ShopAdapter adapter;
    /**
     * Null when the dialog was built from a non-Activity context, and cleared on detach; status
     * events are ignored while it is null.
     */
    private Activity activity;
    /**
     * True between a tap made while the ad was loading and the next status event; another tap
     * while still loading leaves it true.
     */
    private boolean waitingForRewardedAd;

    public DialogShop(Context context) {
        super(context, R.style.AppTheme_ShopDialog);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

        setContentView(R.layout.dialog_shop);

        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because useHint is only assigned by that call.
        useHint.setOnClickListener(v -> showRewardedVideo(activity));

        adapter = new ShopAdapter(new ShopAdapter.ShopAdapterListener() {
            @Override
            public void onShopRequested() {
                EventBus.getDefault().post(new ShopRequestEvent());
            }

            @Override
            public void onItemPurchase(ShopItem shopItem) {
                // Posted sticky so a subscriber that registers after the post still receives the
                // purchase request; the fixed type "inapp" goes with the item's SKU.
                EventBus.getDefault().postSticky(new InAppPurchaseRequestEvent("inapp", shopItem.getSku()));
            }
        });

        // On tablets items sit in a grid where the premium item spans every column, e.g. with a
        // span count of 3 it fills a whole row and other items sit three per row.
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
            final int spanCount = App.getInstance().getResources().getInteger(R.integer.shop_span_count);
            GridLayoutManager layoutManager = new GridLayoutManager(
                    context, spanCount);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == R.layout.shop_item_premium) return spanCount;
                    return 1;
                }
            });

            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                                                                  LinearLayoutManager.VERTICAL,
                                                                  false));
        }

        recyclerView.setAdapter(adapter);

        LayoutAnimationController animController = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                                                                                      R.anim.shop_item_appear);
        recyclerView.setLayoutAnimation(animController);
        // Items are filled in 400 ms after construction, and reloadItems then schedules the appear
        // animation so it plays on the new items.
        recyclerView.postDelayed(() -> reloadItems(), 400);

        // Counts are read once here; later changes arrive through HintsChangedEvent and
        // BucketsChangedEvent.
        updateHintsCount();
        updateBucketsCount();
    }

    /**
     * Replaces the adapter contents and replays the layout animation; onAllImagesUnlockedChanged
     * refills the list the same way but without the animation.
     */
    private void reloadItems() {
        adapter.setItems(BaseStoreActivity.getShopItems());
        recyclerView.scheduleLayoutAnimation();
    }

    private void showRewardedVideo(final Activity activity) {
        if (RewardedAdsManager.getInstance().isLoading()) {
            // Show the video once loading finishes
            waitingForRewardedAd = true;
        } else {
            // When not loading, the flag is cleared and either the ad is shown or the user gets a
            // toast and an analytics event is logged.
            boolean rewardedVideoReady = RewardedAdsManager.getInstance().isReady();
            waitingForRewardedAd = false;
            if (rewardedVideoReady) {
                RewardedAdsManager.getInstance().show(activity);
            } else {
                Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT)
                        .show();
                Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);
            }
        }
    }

    private void updateBucketsCount() {
        bucketsCount.setText(String.valueOf(AppPrefs.getBucketsCount()));
    }

    private void updateHintsCount() {
        if (AppPrefs.isPremium()) {
            // Premium users see the locale's infinity symbol instead of a number.
            hintsCount.setText(DecimalFormatSymbols.getInstance().getInfinity());
        } else {
            int hintsCount = AppPrefs.getHintsCount();
            // Zero and negative stored counts both show 0, e.g. a stored -2 displays as "0".
            if (hintsCount > 0) {
                this.hintsCount.setText(String.valueOf(hintsCount));
            } else {
                this.hintsCount.setText(String.valueOf(0));
            }
        }
    }

    @Subscribe
    public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent allImagesUnlockedEvent) {
        if (adapter != null) {
            adapter.setItems(BaseStoreActivity.getShopItems());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The isRegistered check keeps a repeated attach from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick
    void onBackButtonClick() {
        dismiss();
    }

    @Subscribe
    public void onBucketsCountChangedEvent(BucketsChangedEvent event) {
        updateBucketsCount();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cleared so the dialog holds no Activity reference once it leaves the window.
        activity = null;
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onHintsCountChangedEvent(HintsChangedEvent event) {
        updateHintsCount();
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent rewardedVideoRewardEvent) {
        // Each reward adds 5 hints, but only while this dialog is registered; the shown count
        // refreshes only when a HintsChangedEvent arrives.
        AppPrefs.addHints(5);
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusEvent event) {
        if (activity == null) {
            return;
        }

        // Only retries a show requested while loading. The flag is cleared first, so one event
        // triggers at most one retry; a finishing activity drops the request, and if the ad is
        // still loading showRewardedVideo sets the flag again.
        if (waitingForRewardedAd) {
            waitingForRewardedAd = false;
            if (activity.isFinishing()) {
                return;
            }
            showRewardedVideo(activity);
        }
    }

}
