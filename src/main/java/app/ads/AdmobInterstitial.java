/*
 * Wraps one Google Mobile Ads interstitial. The constructor starts the load and the callback
 * stores the ad, isLoaded tells the caller whether show may be called, and show attaches callbacks
 * that run onFinished when the ad closes or fails. The shown flag makes the same ad report as not
 * loaded after its one show.
 */
package app.ads;

import android.app.Activity;

import com.jalsario.relax.color.App;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * An interstitial, loaded when it is made. When it has been shown and dismissed, or could not be
 * shown, onFinished runs.
 */
public class AdmobInterstitial implements AdHandler {

    private final OnFinished onFinished;
    private InterstitialAd interstitialAd;
    private boolean shown;

    public AdmobInterstitial(String adUnitId, OnFinished onFinished) {
        this.onFinished = onFinished;
        // Loading is asynchronous: until onAdLoaded runs, interstitialAd stays null and isLoaded
        // returns false.
        InterstitialAd.load(App.getInstance(), adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Callers check this before show, which dereferences interstitialAd without a null test.
        return interstitialAd != null && !shown;
    }

    @Override
    public void show(Activity activity) {
        // An interstitial is shown once.
        shown = true;
        // The callback is set before the show call, so the dismissal or failure of this display
        // reaches onFinished.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onFinished.onFinished();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onFinished.onFinished();
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public void onDestroy() {
        // Clearing the callback keeps onFinished from running after the owner has destroyed this
        // handler.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
    }
}
