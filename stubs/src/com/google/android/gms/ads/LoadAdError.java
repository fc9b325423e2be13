/*
 * Stand-in for Google Mobile Ads' LoadAdError (an ad service, not served here). The stand-in ads
 * always load, so nothing makes one; callers only pass it on.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
