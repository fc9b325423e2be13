/*
 * Stand-in for Google Mobile Ads' AdError (an ad service, not served here). The stand-in ads never
 * fail, so nothing makes one; callers only pass it on.
 */
package com.google.android.gms.ads;

public class AdError {
}
