/*
 * Stand-in for Google Mobile Ads' InitializationStatus (an ad service, not served here). The app
 * only passes it on.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
