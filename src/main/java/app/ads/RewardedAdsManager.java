/*
 * A lazily created singleton holding at most one rewarded video. Its constructor waits on
 * AdsInitHelper and loads once the SDK is ready. show hands out the loaded ad and clears the slot,
 * then starts the next load when the ad closes or fails. Results reach the UI only as EventBus
 * events.
 */
package app.ads;

import android.app.Activity;

import ads.AdsInitHelper;

import com.jalsario.relax.color.App;

import org.greenrobot.eventbus.EventBus;

import events.RewardedVideoCanceledEvent;
import events.RewardedVideoRewardEvent;
import events.RewardedVideoStatusEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Keeps one rewarded video loaded once the ads SDK is ready, and loads the next after each show.
 * Every load that ends posts RewardedVideoStatusEvent; a video watched to its end posts
 * RewardedVideoRewardEvent, and one closed without the reward RewardedVideoCanceledEvent.
 */
public class RewardedAdsManager {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/3333333333";

    private static RewardedAdsManager instance;

    private RewardedAd rewardedAd;
    private boolean loading;

    public static synchronized RewardedAdsManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdsManager();
        }
        return instance;
    }

    private RewardedAdsManager() {
        // If the SDK is already ready, AdsInitHelper runs this at once, so the first load starts
        // during construction.
        AdsInitHelper.getInstance().runWhenReady(status -> load());
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return rewardedAd != null;
    }

    public void show(Activity activity) {
        // show requires isReady to be true; with no loaded ad, ad is null here.
        RewardedAd ad = rewardedAd;
        // A rewarded video is shown once.
        rewardedAd = null;
        // A one-element array lets the reward lambda set a flag that the dismiss callback reads
        // later.
        final boolean[] rewarded = {false};
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // If the reward callback has not set the flag by the time of dismissal, the video
                // counts as canceled.
                if (!rewarded[0]) {
                    EventBus.getDefault().post(new RewardedVideoCanceledEvent());
                }
                // A reload follows each close. rewardedAd was already cleared in show, so load
                // passes its guard.
                load();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                EventBus.getDefault().post(new RewardedVideoCanceledEvent());
                load();
            }
        });
        ad.show(activity, () -> {
            rewarded[0] = true;
            EventBus.getDefault().post(new RewardedVideoRewardEvent());
        });
    }

    private void load() {
        // Stops a second request while one is in flight or while an ad is already waiting to be
        // shown.
        if (loading || rewardedAd != null) {
            return;
        }
        loading = true;
        RewardedAd.load(App.getInstance(), AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loading = false;
                EventBus.getDefault().post(new RewardedVideoStatusEvent());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No retry is scheduled here. The status event lets listeners see that loading
                // ended while isReady is still false.
                loading = false;
                EventBus.getDefault().post(new RewardedVideoStatusEvent());
            }
        });
    }
}
