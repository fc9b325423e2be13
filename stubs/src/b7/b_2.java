/*
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (an ad service, not served here), under
 * the names the app calls it by: b(ad) the interstitial loaded, a(LoadAdError) it did not. Callers
 * override both.
 */
package b7;

import r6.l_2;

public abstract class b_2 {

    public void a(l_2 loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
