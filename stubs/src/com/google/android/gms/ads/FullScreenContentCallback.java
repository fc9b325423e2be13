/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (an ad service, not served here):
 * onAdShowedFullScreenContent() the ad was shown, onAdDismissedFullScreenContent() it was
 * dismissed, onAdFailedToShowFullScreenContent(AdError) it could not be shown. Callers override the
 * ones they need.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
