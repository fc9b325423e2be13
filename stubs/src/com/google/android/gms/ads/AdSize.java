/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service, not served here):
 * getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, widthDp) gives the anchored adaptive
 * banner size for that width, getHeight() its height in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked, in the 320x50 proportion, from 50 to 90 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int height = Math.max(50, Math.min(90, widthDp * 50 / 320));
        return new AdSize(widthDp, height);
    }

    public int getHeight() {
        return height;
    }
}
