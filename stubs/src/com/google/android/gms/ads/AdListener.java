/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not served here): onAdLoaded() the
 * banner was loaded and shown, onAdClicked() it was clicked. Callers override the ones they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
