/*
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (an ad service, not served here):
 * onAdLoaded(ad) the interstitial loaded, onAdFailedToLoad(LoadAdError) it did not. Callers
 * override both.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
