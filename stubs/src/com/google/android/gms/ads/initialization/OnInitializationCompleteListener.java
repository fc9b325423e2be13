/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener (an ad service, not served
 * here): told when the ads SDK has started.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
